/*
 * Binds the dialog_alert_item layout, whose top view is itself a TextView. The root and
 * dialogAlertItemText are therefore the same object, and no child lookup is done.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class DialogAlertItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final TextView dialogAlertItemText;

  private DialogAlertItemBinding(@NonNull TextView rootView,
      @NonNull TextView dialogAlertItemText) {
    this.rootView = rootView;
    this.dialogAlertItemText = dialogAlertItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertItemBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check the binding would be built holding
    // null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top view is not a TextView.
    TextView dialogAlertItemText = (TextView) rootView;

    return new DialogAlertItemBinding((TextView) rootView, dialogAlertItemText);
  }
}
