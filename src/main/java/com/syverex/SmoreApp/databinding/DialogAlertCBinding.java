/*
 * Wraps the type C alert dialog layout and exposes its root LinearLayout with the title, body
 * text, and OK and Cancel buttons. It uses the same child ids as the type B binding but has no
 * extra ScrollView. The inflate overloads build the tree from dialog_alert_c and pass it to bind.
 * bind throws with the resource name of the first required child it cannot find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * View binding for the type C alert dialog layout.
 */
public final class DialogAlertCBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Looked up with the dialog_alert_b_body id, the same id DialogAlertBBinding uses, so both
   * layouts must define the body under that id.
   */
  @NonNull
  public final TextView dialogAlertBBody;

  @NonNull
  public final TextView dialogAlertBTitle;

  @NonNull
  public final Button okButton;

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  private DialogAlertCBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView dialogAlertBBody, @NonNull TextView dialogAlertBTitle,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogAlertBBody = dialogAlertBBody;
    this.dialogAlertBTitle = dialogAlertBTitle;
    this.okButton = okButton;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogAlertCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the root is attached afterwards
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertCBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, body, title, OK. Once one is missing, the later ones are
    // not checked.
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

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogAlertCBinding((LinearLayout) rootView, cancelButton, dialogAlertBBody,
          dialogAlertBTitle, okButton);
    }
    // For example, with the buttons present but the title absent, id holds
    // R.id.dialog_alert_b_title and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
