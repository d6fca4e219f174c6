/*
 * Binds the dialog_high_value_referral layout, a LinearLayout with a header, body text, an
 * IconButton and an included close control, to public final fields. inflate creates the tree and
 * passes its root to bind, which finds each child by ID in order. The close control is found as a
 * plain View and wrapped by XButtonBinding.bind, so callers reach it through that nested binding.
 * Any missing ID ends in a NullPointerException naming it.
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

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class DialogHighValueReferralBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under dialog_high_value_referral_close rather than holding that view
   * directly.
   */
  @NonNull
  public final XButtonBinding dialogHighValueReferralClose;

  @NonNull
  public final IconButton dialogHighValueReferralEarn;

  @NonNull
  public final TextView dialogHighValueReferralHeader;

  @NonNull
  public final TextView dialogHighValueReferralText;

  private DialogHighValueReferralBinding(@NonNull LinearLayout rootView,
      @NonNull XButtonBinding dialogHighValueReferralClose,
      @NonNull IconButton dialogHighValueReferralEarn,
      @NonNull TextView dialogHighValueReferralHeader,
      @NonNull TextView dialogHighValueReferralText) {
    this.rootView = rootView;
    this.dialogHighValueReferralClose = dialogHighValueReferralClose;
    this.dialogHighValueReferralEarn = dialogHighValueReferralEarn;
    this.dialogHighValueReferralHeader = dialogHighValueReferralHeader;
    this.dialogHighValueReferralText = dialogHighValueReferralText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHighValueReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHighValueReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_high_value_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighValueReferralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_high_value_referral_close;
      // Looked up as a plain View because it is only handed to XButtonBinding.bind, and that call
      // takes a View.
      View dialogHighValueReferralClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogHighValueReferralClose == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the remaining lookups. Any
      // exception thrown inside XButtonBinding.bind passes straight out of this method, because
      // the missingId block catches nothing.
      XButtonBinding binding_dialogHighValueReferralClose = XButtonBinding.bind(dialogHighValueReferralClose);

      id = R.id.dialog_high_value_referral_earn;
      IconButton dialogHighValueReferralEarn = ViewBindings.findChildViewById(rootView, id);
      if (dialogHighValueReferralEarn == null) {
        break missingId;
      }

      id = R.id.dialog_high_value_referral_header;
      TextView dialogHighValueReferralHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHighValueReferralHeader == null) {
        break missingId;
      }

      id = R.id.dialog_high_value_referral_text;
      TextView dialogHighValueReferralText = ViewBindings.findChildViewById(rootView, id);
      if (dialogHighValueReferralText == null) {
        break missingId;
      }

      // The nested binding, not the raw close view, is stored, so callers must go through it to
      // reach the close control.
      return new DialogHighValueReferralBinding((LinearLayout) rootView,
          binding_dialogHighValueReferralClose, dialogHighValueReferralEarn, dialogHighValueReferralHeader,
          dialogHighValueReferralText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
