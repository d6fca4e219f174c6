/*
 * Binds the verification contact-support layout: a LinearLayout root holding four plain views and
 * one included cancel icon, which is wrapped in its own XButtonBinding. inflate builds the tree
 * and defers to bind, which looks up the children in a fixed order and stops at the first absent
 * one. The private constructor then stores them in final fields.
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

public final class FragmentVerificationContactSupportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mdnContactSupportCancelAction;

  /**
   * Holds a nested binding rather than a View, so callers reach the icon's inner views through
   * XButtonBinding instead of through this class.
   */
  @NonNull
  public final XButtonBinding mdnContactSupportCancelIcon;

  @NonNull
  public final Button mdnContactSupportEmailSupportAction;

  @NonNull
  public final TextView mdnContactSupportText;

  @NonNull
  public final TextView mdnContactSupportTitle;

  private FragmentVerificationContactSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mdnContactSupportCancelAction,
      @NonNull XButtonBinding mdnContactSupportCancelIcon,
      @NonNull Button mdnContactSupportEmailSupportAction,
      @NonNull TextView mdnContactSupportText, @NonNull TextView mdnContactSupportTitle) {
    this.rootView = rootView;
    this.mdnContactSupportCancelAction = mdnContactSupportCancelAction;
    this.mdnContactSupportCancelIcon = mdnContactSupportCancelIcon;
    this.mdnContactSupportEmailSupportAction = mdnContactSupportEmailSupportAction;
    this.mdnContactSupportText = mdnContactSupportText;
    this.mdnContactSupportTitle = mdnContactSupportTitle;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentVerificationContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here; attaching happens below through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verification_contact_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationContactSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mdn_contact_support_cancel_action;
      TextView mdnContactSupportCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportCancelAction == null) {
        break missingId;
      }

      // The include is first found as a plain View and checked for null before XButtonBinding.bind
      // runs. A missing include is therefore reported under this ID rather than failing inside the
      // nested bind.
      id = R.id.mdn_contact_support_cancel_icon;
      View mdnContactSupportCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportCancelIcon == null) {
        break missingId;
      }
      XButtonBinding binding_mdnContactSupportCancelIcon = XButtonBinding.bind(mdnContactSupportCancelIcon);

      id = R.id.mdn_contact_support_email_support_action;
      Button mdnContactSupportEmailSupportAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportEmailSupportAction == null) {
        break missingId;
      }

      id = R.id.mdn_contact_support_text;
      TextView mdnContactSupportText = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportText == null) {
        break missingId;
      }

      id = R.id.mdn_contact_support_title;
      TextView mdnContactSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportTitle == null) {
        break missingId;
      }

      return new FragmentVerificationContactSupportBinding((LinearLayout) rootView,
          mdnContactSupportCancelAction, binding_mdnContactSupportCancelIcon,
          mdnContactSupportEmailSupportAction, mdnContactSupportText, mdnContactSupportTitle);
    }
    // id still holds the value set before the failed lookup, so the message names exactly one
    // view: the first one absent in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
