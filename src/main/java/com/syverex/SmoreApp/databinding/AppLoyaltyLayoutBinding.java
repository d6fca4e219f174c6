/*
 * Wraps a layout whose FrameLayout root has no bound children, so the binding holds only the root.
 * Both inflate overloads inflate the layout and pass its root to bind, which only checks for null
 * and casts.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class AppLoyaltyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AppLoyaltyLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLoyaltyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLoyaltyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the FrameLayout root as the returned view; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.app_loyalty_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLoyaltyLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; it throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a FrameLayout.
    return new AppLoyaltyLayoutBinding((FrameLayout) rootView);
  }
}
