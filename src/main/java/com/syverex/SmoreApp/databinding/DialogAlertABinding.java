/*
 * Wraps the type A alert dialog layout and exposes its root LinearLayout with the title, message
 * text, checkbox, and OK and Cancel buttons. The inflate overloads build the tree from
 * dialog_alert_a and pass it to bind. bind looks up all five children in a fixed order and returns
 * a binding only when each one is found. Otherwise it throws with the resource name of the first
 * absent child.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * View binding for the type A alert dialog layout.
 */
public final class DialogAlertABinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAlertCancel;

  @NonNull
  public final CheckBox dialogAlertCheckbox;

  @NonNull
  public final Button dialogAlertOk;

  @NonNull
  public final TextView dialogAlertText;

  @NonNull
  public final TextView dialogAlertTitle;

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  private DialogAlertABinding(@NonNull LinearLayout rootView, @NonNull Button dialogAlertCancel,
      @NonNull CheckBox dialogAlertCheckbox, @NonNull Button dialogAlertOk,
      @NonNull TextView dialogAlertText, @NonNull TextView dialogAlertTitle) {
    this.rootView = rootView;
    this.dialogAlertCancel = dialogAlertCancel;
    this.dialogAlertCheckbox = dialogAlertCheckbox;
    this.dialogAlertOk = dialogAlertOk;
    this.dialogAlertText = dialogAlertText;
    this.dialogAlertTitle = dialogAlertTitle;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogAlertABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout parameters without attaching
    // it; addView attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_alert_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertABinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, checkbox, OK, text, title. If several are missing, only the
    // first in that order is reported. For example, with both the checkbox and the title absent,
    // the message names dialog_alert_checkbox.
    missingId: {
      id = R.id.dialog_alert_cancel;
      Button dialogAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertCancel == null) {
        break missingId;
      }

      id = R.id.dialog_alert_checkbox;
      CheckBox dialogAlertCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_alert_ok;
      Button dialogAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertOk == null) {
        break missingId;
      }

      id = R.id.dialog_alert_text;
      TextView dialogAlertText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertText == null) {
        break missingId;
      }

      id = R.id.dialog_alert_title;
      TextView dialogAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogAlertABinding((LinearLayout) rootView, dialogAlertCancel,
          dialogAlertCheckbox, dialogAlertOk, dialogAlertText, dialogAlertTitle);
    }
    // id holds the id whose lookup failed, because each assignment comes right before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
