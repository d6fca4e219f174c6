/*
 * Gives typed access to the fragment_profile layout: a ScrollView root and 26 child views held in
 * public final fields. Both inflate overloads expand the layout and pass its root to bind. bind
 * looks each child up by id in a fixed order and calls the private constructor only after every
 * lookup has succeeded. When a child is absent, bind throws a NullPointerException naming the
 * first missing id, so an instance never carries a null field. Nothing is reassigned after
 * construction, so one instance can be read many times without new lookups.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root passed to bind, already cast to ScrollView. getRoot hands back this same object on every
   * call, so the caller places the whole view tree through it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is filled from the layout id its name mirrors, e.g. accountActionSave1 from
   * R.id.account_action_save1 and accountEmailLabel from R.id.accountEmailLabel. Each one is
   * non-null once bind returns.
   */
  @NonNull
  public final Button accountActionSave1;

  @NonNull
  public final Button accountActionSave2;

  /**
   * Typed as IconButton, so the view with id account_action_save_sending1 must be an IconButton or
   * a subclass; any other type makes bind fail with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final IconButton accountActionSaveSending1;

  @NonNull
  public final IconButton accountActionSaveSending2;

  @NonNull
  public final ImageView accountChangeEmailIcon;

  @NonNull
  public final ImageView accountChangePhoneIcon;

  @NonNull
  public final TextView accountEmailLabel;

  @NonNull
  public final TextView accountEmailValue;

  @NonNull
  public final TextView accountErrorGender;

  @NonNull
  public final RadioButton accountFemaleGenderToggleButton;

  /**
   * Bound from account_firstname_layout, while the EditText field comes from its own id,
   * account_name. bind looks them up independently and does not check how the two are nested.
   */
  @NonNull
  public final TextInputLayout accountFirstnameLayout;

  @NonNull
  public final RadioButton accountMaleGenderToggleButton;

  @NonNull
  public final EditText accountName;

  @NonNull
  public final RadioButton accountNonBinaryGenderToggleButton;

  @NonNull
  public final TextView accountPhoneLabel;

  @NonNull
  public final TextView accountPhoneValue;

  @NonNull
  public final TextView fragmentProfileDisplayGender;

  @NonNull
  public final TextView fragmentProfileDisplayName;

  @NonNull
  public final CardView fragmentProfileEmail;

  @NonNull
  public final CardView fragmentProfileGender;

  @NonNull
  public final ImageView fragmentProfileGenderCheck;

  @NonNull
  public final CardView fragmentProfileGenderEdit;

  @NonNull
  public final CardView fragmentProfileName;

  @NonNull
  public final ImageView fragmentProfileNameCheck;

  @NonNull
  public final CardView fragmentProfileNameEdit;

  @NonNull
  public final CardView fragmentProfilePhone;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check there. Parameter order matches the field order and the call in bind, so adding
   * a view means changing the field, this signature and that call together.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull Button accountActionSave1,
      @NonNull Button accountActionSave2, @NonNull IconButton accountActionSaveSending1,
      @NonNull IconButton accountActionSaveSending2, @NonNull ImageView accountChangeEmailIcon,
      @NonNull ImageView accountChangePhoneIcon, @NonNull TextView accountEmailLabel,
      @NonNull TextView accountEmailValue, @NonNull TextView accountErrorGender,
      @NonNull RadioButton accountFemaleGenderToggleButton,
      @NonNull TextInputLayout accountFirstnameLayout,
      @NonNull RadioButton accountMaleGenderToggleButton, @NonNull EditText accountName,
      @NonNull RadioButton accountNonBinaryGenderToggleButton, @NonNull TextView accountPhoneLabel,
      @NonNull TextView accountPhoneValue, @NonNull TextView fragmentProfileDisplayGender,
      @NonNull TextView fragmentProfileDisplayName, @NonNull CardView fragmentProfileEmail,
      @NonNull CardView fragmentProfileGender, @NonNull ImageView fragmentProfileGenderCheck,
      @NonNull CardView fragmentProfileGenderEdit, @NonNull CardView fragmentProfileName,
      @NonNull ImageView fragmentProfileNameCheck, @NonNull CardView fragmentProfileNameEdit,
      @NonNull CardView fragmentProfilePhone) {
    this.rootView = rootView;
    this.accountActionSave1 = accountActionSave1;
    this.accountActionSave2 = accountActionSave2;
    this.accountActionSaveSending1 = accountActionSaveSending1;
    this.accountActionSaveSending2 = accountActionSaveSending2;
    this.accountChangeEmailIcon = accountChangeEmailIcon;
    this.accountChangePhoneIcon = accountChangePhoneIcon;
    this.accountEmailLabel = accountEmailLabel;
    this.accountEmailValue = accountEmailValue;
    this.accountErrorGender = accountErrorGender;
    this.accountFemaleGenderToggleButton = accountFemaleGenderToggleButton;
    this.accountFirstnameLayout = accountFirstnameLayout;
    this.accountMaleGenderToggleButton = accountMaleGenderToggleButton;
    this.accountName = accountName;
    this.accountNonBinaryGenderToggleButton = accountNonBinaryGenderToggleButton;
    this.accountPhoneLabel = accountPhoneLabel;
    this.accountPhoneValue = accountPhoneValue;
    this.fragmentProfileDisplayGender = fragmentProfileDisplayGender;
    this.fragmentProfileDisplayName = fragmentProfileDisplayName;
    this.fragmentProfileEmail = fragmentProfileEmail;
    this.fragmentProfileGender = fragmentProfileGender;
    this.fragmentProfileGenderCheck = fragmentProfileGenderCheck;
    this.fragmentProfileGenderEdit = fragmentProfileGenderEdit;
    this.fragmentProfileName = fragmentProfileName;
    this.fragmentProfileNameCheck = fragmentProfileNameCheck;
    this.fragmentProfileNameEdit = fragmentProfileNameEdit;
    this.fragmentProfilePhone = fragmentProfilePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the stored root without looking anything up again.
    return rootView;
  }

  /**
   * Shortcut with no parent: parent is null and attachToParent is false, so addView is never
   * reached and the root gets no LayoutParams from a parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When parent is present it only supplies
    // LayoutParams for the root, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the root is added as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child view is missing, the exception comes after the
    // root was already added to parent.
    return bind(root);
  }

  /**
   * Checks that rootView holds every child view the layout declares and wraps them. It can also
   * bind a root that was inflated elsewhere, as long as that root has the same ids and view types.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at a break it holds the id that failed. Example:
      // if account_action_save1 is found but account_action_save2 is not, the break on the second
      // check leaves id at R.id.account_action_save2 and the error names that entry.
      id = R.id.account_action_save1;
      // findChildViewById is generic, so its result is cast to Button at this assignment. A view
      // of another type under this id throws ClassCastException here, not the missing-view error.
      Button accountActionSave1 = ViewBindings.findChildViewById(rootView, id);
      if (accountActionSave1 == null) {
        break missingId;
      }

      id = R.id.account_action_save2;
      Button accountActionSave2 = ViewBindings.findChildViewById(rootView, id);
      if (accountActionSave2 == null) {
        break missingId;
      }

      id = R.id.account_action_save_sending1;
      IconButton accountActionSaveSending1 = ViewBindings.findChildViewById(rootView, id);
      if (accountActionSaveSending1 == null) {
        break missingId;
      }

      id = R.id.account_action_save_sending2;
      IconButton accountActionSaveSending2 = ViewBindings.findChildViewById(rootView, id);
      if (accountActionSaveSending2 == null) {
        break missingId;
      }

      id = R.id.account_change_email_icon;
      ImageView accountChangeEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountChangeEmailIcon == null) {
        break missingId;
      }

      id = R.id.account_change_phone_icon;
      ImageView accountChangePhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountChangePhoneIcon == null) {
        break missingId;
      }

      id = R.id.accountEmailLabel;
      TextView accountEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailLabel == null) {
        break missingId;
      }

      id = R.id.accountEmailValue;
      TextView accountEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailValue == null) {
        break missingId;
      }

      id = R.id.account_error_gender;
      TextView accountErrorGender = ViewBindings.findChildViewById(rootView, id);
      if (accountErrorGender == null) {
        break missingId;
      }

      id = R.id.accountFemaleGenderToggleButton;
      RadioButton accountFemaleGenderToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (accountFemaleGenderToggleButton == null) {
        break missingId;
      }

      // Uses a snake_case id while neighbours such as accountFemaleGenderToggleButton use
      // camelCase ids. Both field names end up camelCase, so the R.id name must be copied exactly
      // as the layout spells it.
      id = R.id.account_firstname_layout;
      TextInputLayout accountFirstnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountFirstnameLayout == null) {
        break missingId;
      }

      id = R.id.accountMaleGenderToggleButton;
      RadioButton accountMaleGenderToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (accountMaleGenderToggleButton == null) {
        break missingId;
      }

      id = R.id.account_name;
      EditText accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountNonBinaryGenderToggleButton;
      RadioButton accountNonBinaryGenderToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (accountNonBinaryGenderToggleButton == null) {
        break missingId;
      }

      id = R.id.accountPhoneLabel;
      TextView accountPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountPhoneLabel == null) {
        break missingId;
      }

      id = R.id.accountPhoneValue;
      TextView accountPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (accountPhoneValue == null) {
        break missingId;
      }

      id = R.id.fragment_profile_display_gender;
      TextView fragmentProfileDisplayGender = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileDisplayGender == null) {
        break missingId;
      }

      id = R.id.fragment_profile_display_name;
      TextView fragmentProfileDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileDisplayName == null) {
        break missingId;
      }

      id = R.id.fragment_profile_email;
      CardView fragmentProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileEmail == null) {
        break missingId;
      }

      id = R.id.fragment_profile_gender;
      CardView fragmentProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileGender == null) {
        break missingId;
      }

      id = R.id.fragment_profile_gender_check;
      ImageView fragmentProfileGenderCheck = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileGenderCheck == null) {
        break missingId;
      }

      id = R.id.fragment_profile_gender_edit;
      CardView fragmentProfileGenderEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileGenderEdit == null) {
        break missingId;
      }

      id = R.id.fragment_profile_name;
      CardView fragmentProfileName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileName == null) {
        break missingId;
      }

      id = R.id.fragment_profile_name_check;
      ImageView fragmentProfileNameCheck = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileNameCheck == null) {
        break missingId;
      }

      id = R.id.fragment_profile_name_edit;
      CardView fragmentProfileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileNameEdit == null) {
        break missingId;
      }

      id = R.id.fragment_profile_phone;
      CardView fragmentProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfilePhone == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast requires the layout's root to be a
      // ScrollView; otherwise ClassCastException is thrown after the child checks.
      return new FragmentProfileBinding((ScrollView) rootView, accountActionSave1,
          accountActionSave2, accountActionSaveSending1, accountActionSaveSending2,
          accountChangeEmailIcon, accountChangePhoneIcon, accountEmailLabel, accountEmailValue,
          accountErrorGender, accountFemaleGenderToggleButton, accountFirstnameLayout,
          accountMaleGenderToggleButton, accountName, accountNonBinaryGenderToggleButton,
          accountPhoneLabel, accountPhoneValue, fragmentProfileDisplayGender,
          fragmentProfileDisplayName, fragmentProfileEmail, fragmentProfileGender,
          fragmentProfileGenderCheck, fragmentProfileGenderEdit, fragmentProfileName,
          fragmentProfileNameCheck, fragmentProfileNameEdit, fragmentProfilePhone);
    }
    // Runs only after a break. getResourceName turns the failing integer id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and inflate get
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
