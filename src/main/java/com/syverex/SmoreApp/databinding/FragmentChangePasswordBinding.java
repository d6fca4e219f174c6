/*
 * Gives typed access to the change password form: three EditTexts, each with its own Material
 * TextInputLayout, a Button, and a nested XButtonBinding built from the view with id
 * change_password_cancel. Instances come from inflate, which builds the layout and passes its root
 * to bind, or from bind called directly on an existing root. bind looks up the eight ids in field
 * order and wraps the cancel view with XButtonBinding.bind as soon as it is found. It then returns
 * a complete instance with the root cast to LinearLayout, or throws naming the first id that was
 * missing.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changePassword;

  /**
   * Stores the nested binding built from the view found under change_password_cancel, not the view
   * itself.
   */
  @NonNull
  public final XButtonBinding changePasswordCancel;

  @NonNull
  public final EditText changePasswordNew;

  /**
   * Each EditText and its TextInputLayout are separate lookups under separate ids, so either one
   * can be the view reported missing.
   */
  @NonNull
  public final TextInputLayout changePasswordNewLayout;

  @NonNull
  public final EditText changePasswordOld;

  @NonNull
  public final TextInputLayout changePasswordOldLayout;

  @NonNull
  public final EditText changePasswordRepeat;

  @NonNull
  public final TextInputLayout changePasswordRepeatLayout;

  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button changePassword, @NonNull XButtonBinding changePasswordCancel,
      @NonNull EditText changePasswordNew, @NonNull TextInputLayout changePasswordNewLayout,
      @NonNull EditText changePasswordOld, @NonNull TextInputLayout changePasswordOldLayout,
      @NonNull EditText changePasswordRepeat,
      @NonNull TextInputLayout changePasswordRepeatLayout) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.changePasswordCancel = changePasswordCancel;
    this.changePasswordNew = changePasswordNew;
    this.changePasswordNewLayout = changePasswordNewLayout;
    this.changePasswordOld = changePasswordOld;
    this.changePasswordOldLayout = changePasswordOldLayout;
    this.changePasswordRepeat = changePasswordRepeat;
    this.changePasswordRepeatLayout = changePasswordRepeatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than the parent;
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // With this order, a layout lacking both change_password_new and change_password_old_layout is
    // reported as missing change_password_new, the earlier of the two lookups.
    missingId: {
      id = R.id.change_password;
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_password_cancel;
      // Found as a plain View and handed to XButtonBinding.bind right away, before the remaining
      // six lookups run.
      View changePasswordCancel = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordCancel == null) {
        break missingId;
      }
      XButtonBinding binding_changePasswordCancel = XButtonBinding.bind(changePasswordCancel);

      id = R.id.change_password_new;
      EditText changePasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNew == null) {
        break missingId;
      }

      id = R.id.change_password_new_layout;
      TextInputLayout changePasswordNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNewLayout == null) {
        break missingId;
      }

      id = R.id.change_password_old;
      EditText changePasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOld == null) {
        break missingId;
      }

      id = R.id.change_password_old_layout;
      TextInputLayout changePasswordOldLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOldLayout == null) {
        break missingId;
      }

      id = R.id.change_password_repeat;
      EditText changePasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRepeat == null) {
        break missingId;
      }

      id = R.id.change_password_repeat_layout;
      TextInputLayout changePasswordRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRepeatLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast fails with a
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, changePassword,
          binding_changePasswordCancel, changePasswordNew, changePasswordNewLayout,
          changePasswordOld, changePasswordOldLayout, changePasswordRepeat,
          changePasswordRepeatLayout);
    }
    // Resolves the failing id to its resource name, so the message identifies the view rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
