/*
 * Binds the dialog_captcha layout to typed fields. The inflate overloads build the view tree from
 * the layout and pass its root to bind, while bind alone can attach to a tree that already exists.
 * bind looks up the text input, the CaptchaView and the submit button beneath the root. It keeps
 * them in final fields, with the LinearLayout root returned by getRoot, or throws when any of the
 * three is absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaView;

public final class DialogCaptchaBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogCaptchaInput;

  @NonNull
  public final CaptchaView dialogCaptchaPicture;

  @NonNull
  public final Button dialogCaptchaSubmit;

  private DialogCaptchaBinding(@NonNull LinearLayout rootView, @NonNull EditText dialogCaptchaInput,
      @NonNull CaptchaView dialogCaptchaPicture, @NonNull Button dialogCaptchaSubmit) {
    this.rootView = rootView;
    this.dialogCaptchaInput = dialogCaptchaInput;
    this.dialogCaptchaPicture = dialogCaptchaPicture;
    this.dialogCaptchaSubmit = dialogCaptchaSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so parent only lends layout parameters to the root.
    // The addView below does the attaching instead, and a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.dialog_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptchaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the ID that failed. With input and
    // submit both absent, the error names dialog_captcha_input, because it is checked first.
    missingId: {
      id = R.id.dialog_captcha_input;
      EditText dialogCaptchaInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaInput == null) {
        break missingId;
      }

      id = R.id.dialog_captcha_picture;
      CaptchaView dialogCaptchaPicture = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaPicture == null) {
        break missingId;
      }

      id = R.id.dialog_captcha_submit;
      Button dialogCaptchaSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaSubmit == null) {
        break missingId;
      }

      return new DialogCaptchaBinding((LinearLayout) rootView, dialogCaptchaInput,
          dialogCaptchaPicture, dialogCaptchaSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
