/*
 * Binds the dialog_alert_e layout, keeping its LinearLayout root, title and body TextViews, and a
 * nested XButton2Binding built from the close_button view. inflate builds the tree and hands it to
 * bind. bind checks the children in order and throws a NullPointerException naming the first
 * absent id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogAlertEBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the object returned by XButton2Binding.bind for the close_button view, not the view
   * itself.
   */
  @NonNull
  public final XButton2Binding closeButton;

  @NonNull
  public final TextView dialogAlertBBody;

  @NonNull
  public final TextView dialogAlertBTitle;

  private DialogAlertEBinding(@NonNull LinearLayout rootView, @NonNull XButton2Binding closeButton,
      @NonNull TextView dialogAlertBBody, @NonNull TextView dialogAlertBTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogAlertBBody = dialogAlertBBody;
    this.dialogAlertBTitle = dialogAlertBTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertEBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertEBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the layout's top view rather than
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert_e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertEBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.close_button;
      // Fetched as a plain View because it is only passed on to XButton2Binding.bind once the null
      // check has passed.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Runs before the title and body lookups, so anything this call throws surfaces before those
      // two views are checked.
      XButton2Binding binding_closeButton = XButton2Binding.bind(closeButton);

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

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogAlertEBinding((LinearLayout) rootView, binding_closeButton, dialogAlertBBody,
          dialogAlertBTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
