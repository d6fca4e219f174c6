/*
 * Binds the firstscreen_loading layout, a ConstraintLayout root holding one required icon image.
 * inflate produces the layout unattached, optionally adds it to the parent, then calls bind. bind
 * checks the icon id and either returns the binding or throws, naming that id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FirstscreenLoadingBinding implements ViewBinding {
  /**
   * Holds the same root object as firstscreenLoadingConstraintLayout and is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstscreenLoadingConstraintLayout;

  @NonNull
  public final ImageView fsoLoadingImageviewIcon;

  private FirstscreenLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstscreenLoadingConstraintLayout,
      @NonNull ImageView fsoLoadingImageviewIcon) {
    this.rootView = rootView;
    this.firstscreenLoadingConstraintLayout = firstscreenLoadingConstraintLayout;
    this.fsoLoadingImageviewIcon = fsoLoadingImageviewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstscreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstscreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so bind receives the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.firstscreen_loading, parent, false);
    if (attachToParent) {
      // Attaching happens by hand here, which requires a non-null parent whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstscreenLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here.
      ConstraintLayout firstscreenLoadingConstraintLayout = (ConstraintLayout) rootView;

      // This is the only lookup, so any missing-view error from this bind names
      // fso_loading_imageview_icon.
      id = R.id.fso_loading_imageview_icon;
      ImageView fsoLoadingImageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (fsoLoadingImageviewIcon == null) {
        break missingId;
      }

      return new FirstscreenLoadingBinding((ConstraintLayout) rootView,
          firstscreenLoadingConstraintLayout, fsoLoadingImageviewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
