/*
 * Wraps the name-entry dialog layout, whose LinearLayout root holds a close control bound through
 * XButton2Binding, a TextInputLayout, an IconButton and a subtitle TextView. inflate produces the
 * view tree and delegates to bind, which looks up each child by id in a fixed order and throws on
 * the first one not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class DialogNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XButton2Binding dialogNameClose;

  /**
   * Holds the TextInputLayout container; the text field inside it is reached through its
   * getEditText().
   */
  @NonNull
  public final TextInputLayout dialogNameInputLayout;

  @NonNull
  public final IconButton dialogNameSubmitButton;

  @NonNull
  public final TextView dialogNameSubtitle;

  private DialogNameBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding dialogNameClose,
      @NonNull TextInputLayout dialogNameInputLayout,
      @NonNull IconButton dialogNameSubmitButton, @NonNull TextView dialogNameSubtitle) {
    this.rootView = rootView;
    this.dialogNameClose = dialogNameClose;
    this.dialogNameInputLayout = dialogNameInputLayout;
    this.dialogNameSubmitButton = dialogNameSubmitButton;
    this.dialogNameSubtitle = dialogNameSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind runs on the inflated root whether or not it is
    // added; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Checks run close, input layout, submit button, subtitle. A layout lacking both
    // dialog_name_submit_button and dialog_name_subtitle reports only the submit button.
    missingId: {
      id = R.id.dialog_name_close;
      View dialogNameClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogNameClose == null) {
        break missingId;
      }
      // XButton2Binding.bind receives the located close view, which is non-null at this point.
      XButton2Binding binding_dialogNameClose = XButton2Binding.bind(dialogNameClose);

      id = R.id.dialog_name_input_layout;
      TextInputLayout dialogNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogNameInputLayout == null) {
        break missingId;
      }

      id = R.id.dialog_name_submit_button;
      IconButton dialogNameSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogNameSubmitButton == null) {
        break missingId;
      }

      id = R.id.dialog_name_subtitle;
      TextView dialogNameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogNameSubtitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogNameBinding((LinearLayout) rootView, binding_dialogNameClose,
          dialogNameInputLayout, dialogNameSubmitButton, dialogNameSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
