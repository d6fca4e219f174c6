/*
 * Binds one rec_item_layout row, exposing its image, title, description, first_item text and
 * RatingBar as final fields, so they are looked up once per inflated tree. Views come either from
 * inflate, which builds a detached tree and optionally appends it to parent, or from bind on an
 * existing tree. All five children must be found under the LinearLayout root or no binding is
 * returned.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class RecItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar appRating;

  @NonNull
  public final TextView firstItem;

  @NonNull
  public final TextView recDesc;

  @NonNull
  public final ImageView recImage;

  @NonNull
  public final TextView recTitle;

  private RecItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull RatingBar appRating,
      @NonNull TextView firstItem, @NonNull TextView recDesc, @NonNull ImageView recImage,
      @NonNull TextView recTitle) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.firstItem = firstItem;
    this.recDesc = recDesc;
    this.recImage = recImage;
    this.recTitle = recTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. The
    // explicit addView that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rec_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups share one id variable, and the first that returns null breaks out with id set
    // to its own resource. So with app_rating present but rec_desc absent, the message names
    // rec_desc, and rec_image and rec_title are never searched.
    missingId: {
      id = R.id.app_rating;
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      id = R.id.first_item;
      TextView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.rec_desc;
      TextView recDesc = ViewBindings.findChildViewById(rootView, id);
      if (recDesc == null) {
        break missingId;
      }

      id = R.id.rec_image;
      ImageView recImage = ViewBindings.findChildViewById(rootView, id);
      if (recImage == null) {
        break missingId;
      }

      id = R.id.rec_title;
      TextView recTitle = ViewBindings.findChildViewById(rootView, id);
      if (recTitle == null) {
        break missingId;
      }

      return new RecItemLayoutBinding((LinearLayout) rootView, appRating, firstItem, recDesc,
          recImage, recTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the
    // NullPointerException text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
