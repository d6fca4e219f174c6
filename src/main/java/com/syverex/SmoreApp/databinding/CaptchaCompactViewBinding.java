/*
 * Wraps the compact captcha layout so callers get its root LinearLayout, its text input and its
 * captcha picture as typed fields. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id and either returns a filled binding or throws, naming the first
 * id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaView;

/**
 * View binding for the compact captcha layout, holding the captcha input field and picture.
 */
public final class CaptchaCompactViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogCaptchaInput;

  @NonNull
  public final CaptchaView dialogCaptchaPicture;

  /**
   * Returns the same object as getRootLayout, typed as a plain View for callers that only need the
   * root.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  private CaptchaCompactViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogCaptchaInput, @NonNull CaptchaView dialogCaptchaPicture) {
    this.rootView = rootView;
    this.dialogCaptchaInput = dialogCaptchaInput;
    this.dialogCaptchaPicture = dialogCaptchaPicture;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CaptchaCompactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaCompactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout parameters, while false
    // leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.captcha_compact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaCompactViewBinding bind(@NonNull View rootView) {
    int id;
    // The id variable holds the id looked up last, so breaking out of this block reports exactly
    // the missing view. For example, with the input present and the picture absent, the message
    // ends with the resource name of dialog_captcha_picture.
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

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new CaptchaCompactViewBinding((LinearLayout) rootView, dialogCaptchaInput,
          dialogCaptchaPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
