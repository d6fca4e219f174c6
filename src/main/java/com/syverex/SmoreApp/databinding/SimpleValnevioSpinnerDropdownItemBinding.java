/*
 * Binds a dropdown item layout whose root is a single CheckedTextView. That view is exposed twice:
 * through getRoot and through the text1 field. Both inflate overloads inflate the layout and
 * delegate to bind, which checks for null and casts without any child lookup.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class SimpleValnevioSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Always the same object that getRoot returns, because bind assigns both from the one root view.
   */
  @NonNull
  public final CheckedTextView text1;

  private SimpleValnevioSpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleValnevioSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleValnevioSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_valnevio_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleValnevioSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Fails early with a NullPointerException whose message is rootView, instead of failing later
    // in the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself plays the text1 role, so no search is made. A root that is not a
    // CheckedTextView throws ClassCastException here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SimpleValnevioSpinnerDropdownItemBinding((CheckedTextView) rootView, text1);
  }
}
