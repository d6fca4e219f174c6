/*
 * Wraps the view tree of the dialog_alert_d layout and holds typed references to its LinearLayout
 * root and its seven required child views. Both inflate overloads end in bind, which looks each
 * child up by id in a fixed order and builds the instance only once every lookup has succeeded.
 * Otherwise bind throws a NullPointerException naming the first id it could not find. Every field
 * is final and set once in the private constructor, so a binding always refers to the single tree
 * it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogAlertDBinding implements ViewBinding {
  /**
   * getRoot returns this; the cast in bind requires the layout's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView dialogAlertBBody;

  @NonNull
  public final TextView dialogAlertBTitle;

  @NonNull
  public final View dialogAlertDFooter;

  @NonNull
  public final ScrollView dialogAlertExtra;

  @NonNull
  public final Button dialogContinueButton;

  @NonNull
  public final Button okButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogAlertDBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView dialogAlertBBody, @NonNull TextView dialogAlertBTitle,
      @NonNull View dialogAlertDFooter, @NonNull ScrollView dialogAlertExtra,
      @NonNull Button dialogContinueButton, @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogAlertBBody = dialogAlertBBody;
    this.dialogAlertBTitle = dialogAlertBTitle;
    this.dialogAlertDFooter = dialogAlertDFooter;
    this.dialogAlertExtra = dialogAlertExtra;
    this.dialogContinueButton = dialogContinueButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root stays detached and its layout params are not resolved
   * against any container.
   */
  @NonNull
  public static DialogAlertDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // done by hand below, so the value here is the layout's own top view rather than parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_alert_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertDBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // id is assigned before each lookup so that, when a break leaves the block, it still holds the
    // id that failed. For example, if dialog_alert_extra is absent, the first four lookups
    // succeed, id is R.id.dialog_alert_extra at the break, and the last two lookups are never
    // tried.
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

      id = R.id.dialog_alert_d_footer;
      View dialogAlertDFooter = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertDFooter == null) {
        break missingId;
      }

      id = R.id.dialog_alert_extra;
      ScrollView dialogAlertExtra = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertExtra == null) {
        break missingId;
      }

      id = R.id.dialog_continue_button;
      Button dialogContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogContinueButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new DialogAlertDBinding((LinearLayout) rootView, cancelButton, dialogAlertBBody,
          dialogAlertBTitle, dialogAlertDFooter, dialogAlertExtra, dialogContinueButton, okButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
