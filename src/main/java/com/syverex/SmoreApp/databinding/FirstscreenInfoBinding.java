/*
 * Binds the firstscreen_info layout, whose root must be a RelativeLayout, to five typed fields:
 * the root itself, an image, a plain View spacer and two text views. inflate inflates the layout
 * and hands its root to bind. bind checks the four children in order and throws on the first one
 * that is missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FirstscreenInfoBinding implements ViewBinding {
  /**
   * Same object as firstscreenInfoRelativeLayout. It is kept private and exposed through getRoot
   * with the RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout firstscreenInfoRelativeLayout;

  @NonNull
  public final ImageView fsoInformationImageview;

  @NonNull
  public final View fsoInformationSpacer;

  @NonNull
  public final TextView fsoInformationTextview;

  @NonNull
  public final TextView fsoInformationTitleview;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private FirstscreenInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout firstscreenInfoRelativeLayout,
      @NonNull ImageView fsoInformationImageview, @NonNull View fsoInformationSpacer,
      @NonNull TextView fsoInformationTextview, @NonNull TextView fsoInformationTitleview) {
    this.rootView = rootView;
    this.firstscreenInfoRelativeLayout = firstscreenInfoRelativeLayout;
    this.fsoInformationImageview = fsoInformationImageview;
    this.fsoInformationSpacer = fsoInformationSpacer;
    this.fsoInformationTextview = fsoInformationTextview;
    this.fsoInformationTitleview = fsoInformationTitleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstscreenInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstscreenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated layout is returned rather than the parent. Here
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.firstscreen_info, parent, false);
    if (attachToParent) {
      // Callers asking to attach must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstscreenInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout firstscreenInfoRelativeLayout = (RelativeLayout) rootView;

      id = R.id.fso_information_imageview;
      ImageView fsoInformationImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoInformationImageview == null) {
        break missingId;
      }

      id = R.id.fso_information_spacer;
      // Bound as a plain View, so any view type with this id passes the check.
      View fsoInformationSpacer = ViewBindings.findChildViewById(rootView, id);
      if (fsoInformationSpacer == null) {
        break missingId;
      }

      id = R.id.fso_information_textview;
      TextView fsoInformationTextview = ViewBindings.findChildViewById(rootView, id);
      if (fsoInformationTextview == null) {
        break missingId;
      }

      id = R.id.fso_information_titleview;
      TextView fsoInformationTitleview = ViewBindings.findChildViewById(rootView, id);
      if (fsoInformationTitleview == null) {
        break missingId;
      }

      return new FirstscreenInfoBinding((RelativeLayout) rootView, firstscreenInfoRelativeLayout,
          fsoInformationImageview, fsoInformationSpacer, fsoInformationTextview,
          fsoInformationTitleview);
    }
    // id still holds the last value assigned, which is the failed lookup. For example, a layout
    // missing only fso_information_textview reports that name, since the two earlier lookups
    // passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
