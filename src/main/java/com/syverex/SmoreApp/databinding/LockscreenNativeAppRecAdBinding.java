/*
 * Holds typed references to the views of the lockscreen_native_app_rec_ad layout: a CardView root
 * with a rating bar, title and body texts, an image inside its own card, a button and two
 * containers. Both inflate overloads end in bind. bind looks up each child by id in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws, naming the first id it
 * could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenNativeAppRecAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatingBar appRating;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout containerData;

  @NonNull
  public final FrameLayout downloadAndPlay;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * succeeded; that is what the NonNull marks on the fields rely on.
   */
  private LockscreenNativeAppRecAdBinding(@NonNull CardView rootView, @NonNull RatingBar appRating,
      @NonNull TextView bodyTextView, @NonNull Button btnMore,
      @NonNull ConstraintLayout containerData, @NonNull FrameLayout downloadAndPlay,
      @NonNull ImageView img, @NonNull CardView imgContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.containerData = containerData;
    this.downloadAndPlay = downloadAndPlay;
    this.img = img;
    this.imgContainer = imgContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, and the returned
   * root is left unattached.
   */
  @NonNull
  public static LockscreenNativeAppRecAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenNativeAppRecAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params suited
    // to parent without adding it there yet.
    View root = inflater.inflate(R.layout.lockscreen_native_app_rec_ad, parent, false);
    // Attaching is done by hand so that bind still receives the layout's own root; a true flag
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenNativeAppRecAdBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this block to the throw below, skipping the constructor. For
    // example, if app_rating is found but body_text_view is not, id still holds
    // R.id.body_text_view at the break, so that name goes into the message.
    missingId: {
      id = R.id.app_rating;
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container_data;
      ConstraintLayout containerData = ViewBindings.findChildViewById(rootView, id);
      if (containerData == null) {
        break missingId;
      }

      id = R.id.download_and_play;
      FrameLayout downloadAndPlay = ViewBindings.findChildViewById(rootView, id);
      if (downloadAndPlay == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_container;
      CardView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast throws ClassCastException if
      // the given root is not a CardView.
      return new LockscreenNativeAppRecAdBinding((CardView) rootView, appRating, bodyTextView,
          btnMore, containerData, downloadAndPlay, img, imgContainer, titleTextView);
    }
    // getResourceName turns the int id into its full resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
