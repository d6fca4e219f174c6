/*
 * Binds the fragment_signup_number layout. Its RelativeLayout root holds a phone number field and
 * its TextInputLayout, an IconButton, two plain buttons, two text views and a nested onboarding
 * step header binding. inflate creates the layout without attaching it, optionally adds it to a
 * parent, then calls bind. bind resolves the eight children in a fixed order and wraps the header
 * view with LayoutOnboardingstepheaderBinding.bind. It either returns a binding whose final fields
 * point at those views or throws a NullPointerException naming the first id it could not resolve.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentSignupNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconButton buttonSignupnumber;

  @NonNull
  public final TextInputEditText edittextPhonenumber;

  @NonNull
  public final Button fragmentSignupNumberSkip;

  @NonNull
  public final Button fragmentSignupNumberTrouble;

  /**
   * This field is typed as a nested binding, not a view, because bind wraps the header view it
   * finds.
   */
  @NonNull
  public final LayoutOnboardingstepheaderBinding onboardingstepheader;

  @NonNull
  public final TextInputLayout textinputlayoutPhonenumber;

  @NonNull
  public final TextView textviewSignupnumberPromptdescription;

  @NonNull
  public final TextView textviewSignupnumberYournumberprompt;

  /**
   * Only bind calls this constructor, and only after checking each view for null.
   */
  private FragmentSignupNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton buttonSignupnumber, @NonNull TextInputEditText edittextPhonenumber,
      @NonNull Button fragmentSignupNumberSkip, @NonNull Button fragmentSignupNumberTrouble,
      @NonNull LayoutOnboardingstepheaderBinding onboardingstepheader,
      @NonNull TextInputLayout textinputlayoutPhonenumber,
      @NonNull TextView textviewSignupnumberPromptdescription,
      @NonNull TextView textviewSignupnumberYournumberprompt) {
    this.rootView = rootView;
    this.buttonSignupnumber = buttonSignupnumber;
    this.edittextPhonenumber = edittextPhonenumber;
    this.fragmentSignupNumberSkip = fragmentSignupNumberSkip;
    this.fragmentSignupNumberTrouble = fragmentSignupNumberTrouble;
    this.onboardingstepheader = onboardingstepheader;
    this.textinputlayoutPhonenumber = textinputlayoutPhonenumber;
    this.textviewSignupnumberPromptdescription = textviewSignupnumberPromptdescription;
    this.textviewSignupnumberYournumberprompt = textviewSignupnumberYournumberprompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because when the inflater attaches it returns
    // the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_signup_number, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_signupnumber;
      // Each typed lookup casts the found view to the declared type, so a view of another class
      // under this id throws ClassCastException instead of taking the missing-id path.
      IconButton buttonSignupnumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignupnumber == null) {
        break missingId;
      }

      id = R.id.edittext_phonenumber;
      TextInputEditText edittextPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhonenumber == null) {
        break missingId;
      }

      id = R.id.fragment_signup_number_skip;
      Button fragmentSignupNumberSkip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupNumberSkip == null) {
        break missingId;
      }

      id = R.id.fragment_signup_number_trouble;
      Button fragmentSignupNumberTrouble = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupNumberTrouble == null) {
        break missingId;
      }

      id = R.id.onboardingstepheader;
      // The header is looked up as a plain View because only its presence is checked here;
      // LayoutOnboardingstepheaderBinding.bind resolves its own children.
      View onboardingstepheader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingstepheader == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so any exception it throws surfaces
      // even if a later id such as textinputlayout_phonenumber is also missing.
      LayoutOnboardingstepheaderBinding binding_onboardingstepheader = LayoutOnboardingstepheaderBinding.bind(onboardingstepheader);

      id = R.id.textinputlayout_phonenumber;
      TextInputLayout textinputlayoutPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (textinputlayoutPhonenumber == null) {
        break missingId;
      }

      id = R.id.textview_signupnumber_promptdescription;
      TextView textviewSignupnumberPromptdescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignupnumberPromptdescription == null) {
        break missingId;
      }

      id = R.id.textview_signupnumber_yournumberprompt;
      TextView textviewSignupnumberYournumberprompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignupnumberYournumberprompt == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of any other type throws ClassCastException.
      return new FragmentSignupNumberBinding((RelativeLayout) rootView, buttonSignupnumber,
          edittextPhonenumber, fragmentSignupNumberSkip, fragmentSignupNumberTrouble,
          binding_onboardingstepheader, textinputlayoutPhonenumber,
          textviewSignupnumberPromptdescription, textviewSignupnumberYournumberprompt);
    }
    // For example, if edittext_phonenumber is missing, id holds that value when the break runs, so
    // the message carries its resource name and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
