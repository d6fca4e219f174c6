/*
 * Wraps the phone-entry dialog layout: a LinearLayout root with a close control bound via
 * XButton2Binding, a TextInputLayout, an IconButton and two TextViews. inflate builds the tree and
 * hands it to bind. bind resolves the five children in a fixed order and throws a
 * NullPointerException on the first id it cannot find, so no partly filled binding is ever
 * returned.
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

public final class DialogPhoneBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view under dialog_phone_close, not the raw view.
   */
  @NonNull
  public final XButton2Binding dialogPhoneClose;

  /**
   * Holds the TextInputLayout container, so the entered text is reached through its inner edit
   * field.
   */
  @NonNull
  public final TextInputLayout dialogPhoneInputLayout;

  @NonNull
  public final IconButton dialogPhoneSubmitButton;

  @NonNull
  public final TextView dialogPhoneSubtitle;

  @NonNull
  public final TextView dialogPhoneText;

  private DialogPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding dialogPhoneClose,
      @NonNull TextInputLayout dialogPhoneInputLayout,
      @NonNull IconButton dialogPhoneSubmitButton, @NonNull TextView dialogPhoneSubtitle,
      @NonNull TextView dialogPhoneText) {
    this.rootView = rootView;
    this.dialogPhoneClose = dialogPhoneClose;
    this.dialogPhoneInputLayout = dialogPhoneInputLayout;
    this.dialogPhoneSubmitButton = dialogPhoneSubmitButton;
    this.dialogPhoneSubtitle = dialogPhoneSubtitle;
    this.dialogPhoneText = dialogPhoneText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params;
    // attachToParent true then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups stop at the first null. If dialog_phone_close is missing, no other child is searched
    // and XButton2Binding.bind is never called.
    missingId: {
      id = R.id.dialog_phone_close;
      View dialogPhoneClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneClose == null) {
        break missingId;
      }
      XButton2Binding binding_dialogPhoneClose = XButton2Binding.bind(dialogPhoneClose);

      id = R.id.dialog_phone_input_layout;
      TextInputLayout dialogPhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.dialog_phone_submit_button;
      IconButton dialogPhoneSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneSubmitButton == null) {
        break missingId;
      }

      id = R.id.dialog_phone_subtitle;
      TextView dialogPhoneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_phone_text;
      TextView dialogPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneText == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new DialogPhoneBinding((LinearLayout) rootView, binding_dialogPhoneClose,
          dialogPhoneInputLayout, dialogPhoneSubmitButton, dialogPhoneSubtitle, dialogPhoneText);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
