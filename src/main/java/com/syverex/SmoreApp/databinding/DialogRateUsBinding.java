/*
 * Binds the rate-us dialog layout to a LinearLayout root holding a RatingBar, a heading TextView,
 * a FlexboxLayout and a Button. inflate creates the views and forwards the root to bind, which
 * finds the four children by id in that order and throws a NullPointerException naming the first
 * one absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.syverex.SmoreApp.R;

public final class DialogRateUsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar appRating;

  /**
   * Uses the id dialog_overlay_heading, the same id name as the heading in the overlay-permission
   * bindings; each binding searches only within its own root.
   */
  @NonNull
  public final TextView dialogOverlayHeading;

  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final Button rateUsButton;

  private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull RatingBar appRating,
      @NonNull TextView dialogOverlayHeading, @NonNull FlexboxLayout flexBox,
      @NonNull Button rateUsButton) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.dialogOverlayHeading = dialogOverlayHeading;
    this.flexBox = flexBox;
    this.rateUsButton = rateUsButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // A layout missing both flex_box and rate_us_button reports flex_box, because lookups stop at
    // the first miss.
    missingId: {
      id = R.id.app_rating;
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_heading;
      TextView dialogOverlayHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayHeading == null) {
        break missingId;
      }

      id = R.id.flex_box;
      FlexboxLayout flexBox = ViewBindings.findChildViewById(rootView, id);
      if (flexBox == null) {
        break missingId;
      }

      id = R.id.rate_us_button;
      Button rateUsButton = ViewBindings.findChildViewById(rootView, id);
      if (rateUsButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new DialogRateUsBinding((LinearLayout) rootView, appRating, dialogOverlayHeading,
          flexBox, rateUsButton);
    }
    // id names the failed lookup, because every break directly follows the assignment and null
    // check of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
