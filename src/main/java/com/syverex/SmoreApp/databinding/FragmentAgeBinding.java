/*
 * Gives typed access to the age entry layout: a Material text input and its TextInputLayout, an
 * IconButton, three TextViews and an included header. Unlike a flat binding, one field is itself a
 * binding. bind finds the header's root view by id and wraps it with
 * LayoutOnboardingstepheaderBinding.bind, so callers reach the header's views through that nested
 * object. The inflate overloads build the tree and delegate to bind, which returns a complete
 * instance or throws, naming the first missing id. The root must be a RelativeLayout.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentAgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText edittextAge;

  @NonNull
  public final IconButton fragmentAgeButtonAge;

  /**
   * Holds the nested binding object built in bind, not the header view itself.
   */
  @NonNull
  public final LayoutOnboardingstepheaderBinding onboardingstepheader;

  @NonNull
  public final TextView referralCodeButton;

  @NonNull
  public final TextInputLayout textinputlayoutAge;

  @NonNull
  public final TextView textviewAgePromptdescription;

  @NonNull
  public final TextView textviewBirthYearPrompt;

  private FragmentAgeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText edittextAge, @NonNull IconButton fragmentAgeButtonAge,
      @NonNull LayoutOnboardingstepheaderBinding onboardingstepheader,
      @NonNull TextView referralCodeButton, @NonNull TextInputLayout textinputlayoutAge,
      @NonNull TextView textviewAgePromptdescription, @NonNull TextView textviewBirthYearPrompt) {
    this.rootView = rootView;
    this.edittextAge = edittextAge;
    this.fragmentAgeButtonAge = fragmentAgeButtonAge;
    this.onboardingstepheader = onboardingstepheader;
    this.referralCodeButton = referralCodeButton;
    this.textinputlayoutAge = textinputlayoutAge;
    this.textviewAgePromptdescription = textviewAgePromptdescription;
    this.textviewBirthYearPrompt = textviewBirthYearPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below with addView, so
    // bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups follow field order, from edittext_age to textview_birth_year_prompt. Because id is
    // set before each one, it names the first view that was missing when the block is left early.
    missingId: {
      id = R.id.edittext_age;
      TextInputEditText edittextAge = ViewBindings.findChildViewById(rootView, id);
      if (edittextAge == null) {
        break missingId;
      }

      id = R.id.fragment_age_button_age;
      IconButton fragmentAgeButtonAge = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgeButtonAge == null) {
        break missingId;
      }

      id = R.id.onboardingstepheader;
      // Looked up as a plain View, since only the nested binding needs its concrete type.
      View onboardingstepheader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingstepheader == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind is called even when a later id such
      // as referral_code_button turns out to be missing. If the nested bind throws, that exception
      // leaves from here instead of the missing-id message.
      LayoutOnboardingstepheaderBinding binding_onboardingstepheader = LayoutOnboardingstepheaderBinding.bind(onboardingstepheader);

      id = R.id.referral_code_button;
      TextView referralCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeButton == null) {
        break missingId;
      }

      id = R.id.textinputlayout_age;
      TextInputLayout textinputlayoutAge = ViewBindings.findChildViewById(rootView, id);
      if (textinputlayoutAge == null) {
        break missingId;
      }

      id = R.id.textview_age_promptdescription;
      TextView textviewAgePromptdescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewAgePromptdescription == null) {
        break missingId;
      }

      id = R.id.textview_birth_year_prompt;
      TextView textviewBirthYearPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewBirthYearPrompt == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; a root that is not a RelativeLayout causes a
      // ClassCastException at this cast.
      return new FragmentAgeBinding((RelativeLayout) rootView, edittextAge, fragmentAgeButtonAge,
          binding_onboardingstepheader, referralCodeButton, textinputlayoutAge,
          textviewAgePromptdescription, textviewBirthYearPrompt);
    }
    // Resolves the failing id to its full resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
