/*
 * Binds the views of the fragment_set_password layout: a LinearLayout root with a button, a nested
 * cancel binding, and two text fields, each with its TextInputLayout wrapper. Callers either call
 * inflate, which builds the layout and passes the new root to bind, or call bind on a view that
 * already holds the layout. bind looks up every required child in a fixed order. It then either
 * returns an instance holding all of them or throws a NullPointerException naming the first id it
 * could not find. The fields are final, so an instance keeps referring to the views found at bind
 * time.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;

public final class FragmentSetPasswordBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentSetPassword;

  /**
   * This field holds a binding object rather than a view, because bind wraps the cancel view it
   * finds with XButtonBinding.bind.
   */
  @NonNull
  public final XButtonBinding fragmentSetPasswordCancel;

  @NonNull
  public final EditText fragmentSetPasswordNew;

  @NonNull
  public final TextInputLayout fragmentSetPasswordNewLayout;

  @NonNull
  public final EditText fragmentSetPasswordRepeat;

  @NonNull
  public final TextInputLayout fragmentSetPasswordRepeatLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null.
   */
  private FragmentSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentSetPassword, @NonNull XButtonBinding fragmentSetPasswordCancel,
      @NonNull EditText fragmentSetPasswordNew,
      @NonNull TextInputLayout fragmentSetPasswordNewLayout,
      @NonNull EditText fragmentSetPasswordRepeat,
      @NonNull TextInputLayout fragmentSetPasswordRepeatLayout) {
    this.rootView = rootView;
    this.fragmentSetPassword = fragmentSetPassword;
    this.fragmentSetPasswordCancel = fragmentSetPasswordCancel;
    this.fragmentSetPasswordNew = fragmentSetPasswordNew;
    this.fragmentSetPasswordNewLayout = fragmentSetPasswordNewLayout;
    this.fragmentSetPasswordRepeat = fragmentSetPasswordRepeat;
    this.fragmentSetPasswordRepeatLayout = fragmentSetPasswordRepeatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so root is the inflated layout itself and
    // not the parent, while parent can still supply layout parameters.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument inflate passes null and false, so it never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_set_password;
      Button fragmentSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPassword == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_cancel;
      View fragmentSetPasswordCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordCancel == null) {
        break missingId;
      }
      // Any exception from XButtonBinding.bind propagates out unchanged instead of going through
      // the missing-id path.
      XButtonBinding binding_fragmentSetPasswordCancel = XButtonBinding.bind(fragmentSetPasswordCancel);

      id = R.id.fragment_set_password_new;
      EditText fragmentSetPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordNew == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_new_layout;
      TextInputLayout fragmentSetPasswordNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordNewLayout == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_repeat;
      EditText fragmentSetPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_repeat_layout;
      TextInputLayout fragmentSetPasswordRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordRepeatLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here even when every child was found.
      return new FragmentSetPasswordBinding((LinearLayout) rootView, fragmentSetPassword,
          binding_fragmentSetPasswordCancel, fragmentSetPasswordNew, fragmentSetPasswordNewLayout,
          fragmentSetPasswordRepeat, fragmentSetPasswordRepeatLayout);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing view in lookup order, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
