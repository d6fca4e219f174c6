/*
 * Binds the fragment_login_with_code layout to typed fields: the phone-number input and its error
 * wrapper, the login button, the prompt and terms texts, and the bottom container. Inflation goes
 * through bind, which finds each child under the root in order, reuses the root itself for one
 * field, and throws a NullPointerException naming the first required view it cannot find. The root
 * must be a KeyboardSensitiveConstraintLayout, because bind casts it to that type twice.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.KeyboardSensitiveConstraintLayout;

public final class FragmentLoginWithCodeBinding implements ViewBinding {
  @NonNull
  private final KeyboardSensitiveConstraintLayout rootView;

  @NonNull
  public final TextView agreeTermsText;

  @NonNull
  public final Button buttonLoginwithcode;

  @NonNull
  public final TextView consolidatedTitle;

  @NonNull
  public final TextInputEditText edittextCodeloginphonenumber;

  /**
   * Holds the very object that getRoot returns, not a separately found child.
   */
  @NonNull
  public final KeyboardSensitiveConstraintLayout loginKeyboardRelativeLayout;

  @NonNull
  public final LinearLayout onboardingBottomParent;

  @NonNull
  public final TextInputLayout textiputlayoutCodeloginerror;

  @NonNull
  public final TextView textviewLoginwithcodenumberprompt;

  @NonNull
  public final TextView textviewLoginwithcodenumberpromptdescription;

  /**
   * Only bind calls this constructor. The rootView and loginKeyboardRelativeLayout arguments
   * always arrive as the same object.
   */
  private FragmentLoginWithCodeBinding(
      @NonNull KeyboardSensitiveConstraintLayout rootView, @NonNull TextView agreeTermsText,
      @NonNull Button buttonLoginwithcode, @NonNull TextView consolidatedTitle,
      @NonNull TextInputEditText edittextCodeloginphonenumber,
      @NonNull KeyboardSensitiveConstraintLayout loginKeyboardRelativeLayout,
      @NonNull LinearLayout onboardingBottomParent,
      @NonNull TextInputLayout textiputlayoutCodeloginerror,
      @NonNull TextView textviewLoginwithcodenumberprompt,
      @NonNull TextView textviewLoginwithcodenumberpromptdescription) {
    this.rootView = rootView;
    this.agreeTermsText = agreeTermsText;
    this.buttonLoginwithcode = buttonLoginwithcode;
    this.consolidatedTitle = consolidatedTitle;
    this.edittextCodeloginphonenumber = edittextCodeloginphonenumber;
    this.loginKeyboardRelativeLayout = loginKeyboardRelativeLayout;
    this.onboardingBottomParent = onboardingBottomParent;
    this.textiputlayoutCodeloginerror = textiputlayoutCodeloginerror;
    this.textviewLoginwithcodenumberprompt = textviewLoginwithcodenumberprompt;
    this.textviewLoginwithcodenumberpromptdescription = textviewLoginwithcodenumberpromptdescription;
  }

  @Override
  @NonNull
  public KeyboardSensitiveConstraintLayout getRoot() {
    // Returns the root as a KeyboardSensitiveConstraintLayout, the same reference as
    // loginKeyboardRelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params, and
    // attaching happens by hand below so that root stays the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_login_with_code, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWithCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves the block with id naming that view, so only the first gap is
    // reported. For example, if the phone-number field is missing, id is
    // R.id.edittext_codeloginphonenumber at the break, and the three views found before it are
    // discarded.
    missingId: {
      id = R.id.agree_terms_text;
      TextView agreeTermsText = ViewBindings.findChildViewById(rootView, id);
      if (agreeTermsText == null) {
        break missingId;
      }

      id = R.id.button_loginwithcode;
      Button buttonLoginwithcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginwithcode == null) {
        break missingId;
      }

      id = R.id.consolidated_title;
      TextView consolidatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedTitle == null) {
        break missingId;
      }

      id = R.id.edittext_codeloginphonenumber;
      // The lookup's type comes from this assignment. A view of another class under this id fails
      // with ClassCastException here, not with the missing-view exception.
      TextInputEditText edittextCodeloginphonenumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextCodeloginphonenumber == null) {
        break missingId;
      }

      // No lookup is done for this field, because findChildViewById searches below the root and
      // would not return the root itself. It therefore cannot be missing, and id is left
      // unchanged.
      KeyboardSensitiveConstraintLayout loginKeyboardRelativeLayout = (KeyboardSensitiveConstraintLayout) rootView;

      id = R.id.onboarding_bottom_parent;
      LinearLayout onboardingBottomParent = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBottomParent == null) {
        break missingId;
      }

      id = R.id.textiputlayout_codeloginerror;
      TextInputLayout textiputlayoutCodeloginerror = ViewBindings.findChildViewById(rootView, id);
      if (textiputlayoutCodeloginerror == null) {
        break missingId;
      }

      id = R.id.textview_loginwithcodenumberprompt;
      TextView textviewLoginwithcodenumberprompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginwithcodenumberprompt == null) {
        break missingId;
      }

      id = R.id.textview_loginwithcodenumberpromptdescription;
      TextView textviewLoginwithcodenumberpromptdescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginwithcodenumberpromptdescription == null) {
        break missingId;
      }

      // The root is cast here as well, so both constructor arguments refer to one object. A root
      // of any other type throws ClassCastException at the earlier cast.
      return new FragmentLoginWithCodeBinding((KeyboardSensitiveConstraintLayout) rootView,
          agreeTermsText, buttonLoginwithcode, consolidatedTitle, edittextCodeloginphonenumber,
          loginKeyboardRelativeLayout, onboardingBottomParent, textiputlayoutCodeloginerror,
          textviewLoginwithcodenumberprompt, textviewLoginwithcodenumberpromptdescription);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
