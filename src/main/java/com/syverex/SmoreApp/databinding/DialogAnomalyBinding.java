/*
 * Binds the dialog_anomaly layout, holding its LinearLayout root, two Buttons and two TextViews.
 * inflate builds the tree from the layout and passes it to bind. bind looks the children up in the
 * order dialog_alert_action, dialog_alert_close, dialog_alert_text, dialog_alert_title and
 * constructs the binding only when all four are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogAnomalyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAlertAction;

  @NonNull
  public final Button dialogAlertClose;

  @NonNull
  public final TextView dialogAlertText;

  @NonNull
  public final TextView dialogAlertTitle;

  /**
   * Private, so bind is the only way in, and it passes only references that it has already checked
   * for null.
   */
  private DialogAnomalyBinding(@NonNull LinearLayout rootView, @NonNull Button dialogAlertAction,
      @NonNull Button dialogAlertClose, @NonNull TextView dialogAlertText,
      @NonNull TextView dialogAlertTitle) {
    this.rootView = rootView;
    this.dialogAlertAction = dialogAlertAction;
    this.dialogAlertClose = dialogAlertClose;
    this.dialogAlertText = dialogAlertText;
    this.dialogAlertTitle = dialogAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnomalyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnomalyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_anomaly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnomalyBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // For example, if dialog_alert_text is missing, the first two lookups succeed and id equals
    // R.id.dialog_alert_text when the break runs. dialog_alert_title is then never looked up.
    missingId: {
      id = R.id.dialog_alert_action;
      Button dialogAlertAction = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertAction == null) {
        break missingId;
      }

      id = R.id.dialog_alert_close;
      Button dialogAlertClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertClose == null) {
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

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogAnomalyBinding((LinearLayout) rootView, dialogAlertAction, dialogAlertClose,
          dialogAlertText, dialogAlertTitle);
    }
    // The message carries the resource name of the id left in id, which is the first one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
