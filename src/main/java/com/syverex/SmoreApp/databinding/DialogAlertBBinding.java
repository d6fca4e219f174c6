/*
 * Wraps the type B alert dialog layout and exposes its root LinearLayout with the title, body
 * text, a ScrollView for extra content, and OK and Cancel buttons. The inflate overloads build the
 * tree from dialog_alert_b and pass it to bind. bind requires all five children, checks them one
 * by one, and throws with the resource name of the first missing child.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * View binding for the type B alert dialog layout.
 */
public final class DialogAlertBBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView dialogAlertBBody;

  @NonNull
  public final TextView dialogAlertBTitle;

  /**
   * A required child like the others: bind throws if the layout has no view with the
   * dialog_alert_extra id.
   */
  @NonNull
  public final ScrollView dialogAlertExtra;

  @NonNull
  public final Button okButton;

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  private DialogAlertBBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView dialogAlertBBody, @NonNull TextView dialogAlertBTitle,
      @NonNull ScrollView dialogAlertExtra, @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogAlertBBody = dialogAlertBBody;
    this.dialogAlertBTitle = dialogAlertBTitle;
    this.dialogAlertExtra = dialogAlertExtra;
    this.okButton = okButton;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters; the root is attached afterwards through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, body, title, extra, OK. id is updated before each lookup so
    // the exception can name the child that failed.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_alert_b_body;
      TextView dialogAlertBBody = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertBBody == null) {
        break missingId;
      }

      id = R.id.dialog_alert_b_title;
      TextView dialogAlertBTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertBTitle == null) {
        break missingId;
      }

      id = R.id.dialog_alert_extra;
      ScrollView dialogAlertExtra = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertExtra == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogAlertBBinding((LinearLayout) rootView, cancelButton, dialogAlertBBody,
          dialogAlertBTitle, dialogAlertExtra, okButton);
    }
    // For example, if only the ScrollView is missing, id holds R.id.dialog_alert_extra at the
    // break and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
