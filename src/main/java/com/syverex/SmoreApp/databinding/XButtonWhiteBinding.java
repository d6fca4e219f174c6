/*
 * Wraps the x_button_white layout, a single ImageButton root with no bound children, so callers
 * get the button typed directly from getRoot. inflate creates it and bind wraps it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class XButtonWhiteBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private XButtonWhiteBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static XButtonWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XButtonWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflating, never by inflate itself, so bind
    // always receives the button.
    View root = inflater.inflate(R.layout.x_button_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XButtonWhiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view passed to bind must be an ImageButton, or this cast throws.
    return new XButtonWhiteBinding((ImageButton) rootView);
  }
}
