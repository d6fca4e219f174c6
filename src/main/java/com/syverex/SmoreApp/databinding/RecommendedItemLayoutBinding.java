/*
 * Binds recommended_item_layout, a ConstraintLayout holding a title TextView and two ImageViews,
 * exposed as imageView4 and searchIcon. inflate creates the tree detached, adds it to parent only
 * when attachToParent is true, and then calls bind. bind resolves all three children in order
 * before constructing the holder.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class RecommendedItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView recommendedTitle;

  @NonNull
  public final ImageView searchIcon;

  private RecommendedItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull TextView recommendedTitle,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.recommendedTitle = recommendedTitle;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params. Because attachToRoot is false it
    // returns the new root, not parent, so bind receives the ConstraintLayout itself.
    View root = inflater.inflate(R.layout.recommended_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imageView4, recommended_title, search_icon, and a null at any step exits with id
    // set to that step. For example, a missing search_icon yields a NullPointerException naming
    // search_icon after the other two were found.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.recommended_title;
      TextView recommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTitle == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new RecommendedItemLayoutBinding((ConstraintLayout) rootView, imageView4,
          recommendedTitle, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
