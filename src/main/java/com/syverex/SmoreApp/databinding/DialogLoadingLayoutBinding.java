/*
 * Inflates or wraps the loading-dialog layout and exposes its FrameLayout root and its single
 * ImageView; bind fails fast when that view is absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Holds the references found once at bind time, so callers read fields instead of repeating view
 * lookups.
 */
public final class DialogLoadingLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fsoLoadingImageviewIcon;

  private DialogLoadingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fsoLoadingImageviewIcon) {
    this.rootView = rootView;
    this.fsoLoadingImageviewIcon = fsoLoadingImageviewIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the root itself; when attachToParent is true,
    // parent must be non-null and addView attaches the root before bind runs.
    View root = inflater.inflate(R.layout.dialog_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.fso_loading_imageview_icon;
      ImageView fsoLoadingImageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (fsoLoadingImageviewIcon == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; otherwise a ClassCastException is
      // thrown instead of the NullPointerException below.
      return new DialogLoadingLayoutBinding((FrameLayout) rootView, fsoLoadingImageviewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
