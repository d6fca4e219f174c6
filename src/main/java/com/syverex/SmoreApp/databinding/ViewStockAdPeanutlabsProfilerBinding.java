/*
 * Binds the view_stock_ad_peanutlabs_profiler layout to typed fields: a LinearLayout root and one
 * FrameLayout child. inflate builds the view tree and hands its root to bind, which looks up the
 * frame by ID and throws if the layout lacks it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ViewStockAdPeanutlabsProfilerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout viewStockAdPeanutlabsProfilerFrame;

  private ViewStockAdPeanutlabsProfilerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout viewStockAdPeanutlabsProfilerFrame) {
    this.rootView = rootView;
    this.viewStockAdPeanutlabsProfilerFrame = viewStockAdPeanutlabsProfilerFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockAdPeanutlabsProfilerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockAdPeanutlabsProfilerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stock_ad_peanutlabs_profiler, parent, false);
    // parent may be null only when attachToParent is false. The no-parent overload passes null
    // with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockAdPeanutlabsProfilerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_stock_ad_peanutlabs_profiler_frame;
      FrameLayout viewStockAdPeanutlabsProfilerFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdPeanutlabsProfilerFrame == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root, so binding any other kind of
      // view throws ClassCastException here.
      return new ViewStockAdPeanutlabsProfilerBinding((LinearLayout) rootView,
          viewStockAdPeanutlabsProfilerFrame);
    }
    // This is reached only through the break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
