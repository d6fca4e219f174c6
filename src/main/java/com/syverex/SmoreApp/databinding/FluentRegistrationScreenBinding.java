/*
 * Holds typed references to the views of the registration screen layout, so callers can reach each
 * text field, spinner and the continue button without repeated id lookups. Instances come only
 * from inflate or bind. The two inflate overloads create the view tree from the layout and hand
 * its root to bind. bind looks up every required child by id and passes them all to the private
 * constructor, or throws instead of returning a partly filled object. As a result, every public
 * field of a returned instance is non-null, and the root must be a ScrollView, since bind casts it
 * to that type.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FluentRegistrationScreenBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, typed as the ScrollView that bind casts the
   * root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView dateOfBirth;

  @NonNull
  public final EditText editAddress1;

  @NonNull
  public final EditText editAddress2;

  @NonNull
  public final EditText editCity;

  /**
   * Unlike the other fields whose names start with edit, this one is a TextView, so only TextView
   * methods are available on it without a cast.
   */
  @NonNull
  public final TextView editDateOfBirth;

  @NonNull
  public final EditText editEmailAddress;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editZipCode;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextView gender;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final LinearLayout stateLinearLayout;

  @NonNull
  public final Spinner stateSpinner;

  /**
   * Private so that only bind can create an instance, and only after all twenty-one lookups have
   * returned non-null views; each argument is stored as given.
   */
  private FluentRegistrationScreenBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull Button continueBtn, @NonNull TextView dateOfBirth, @NonNull EditText editAddress1,
      @NonNull EditText editAddress2, @NonNull EditText editCity,
      @NonNull TextView editDateOfBirth, @NonNull EditText editEmailAddress,
      @NonNull EditText editFirstName, @NonNull EditText editLastName, @NonNull EditText editPhone,
      @NonNull EditText editZipCode, @NonNull TextView emailAddress, @NonNull TextView firstName,
      @NonNull TextView gender, @NonNull Spinner genderSpinner, @NonNull TextView lastName,
      @NonNull TextView phone, @NonNull TextView phonePrefix,
      @NonNull LinearLayout stateLinearLayout, @NonNull Spinner stateSpinner) {
    this.rootView = rootView;
    this.address = address;
    this.continueBtn = continueBtn;
    this.dateOfBirth = dateOfBirth;
    this.editAddress1 = editAddress1;
    this.editAddress2 = editAddress2;
    this.editCity = editCity;
    this.editDateOfBirth = editDateOfBirth;
    this.editEmailAddress = editEmailAddress;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.editPhone = editPhone;
    this.editZipCode = editZipCode;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.gender = gender;
    this.genderSpinner = genderSpinner;
    this.lastName = lastName;
    this.phone = phone;
    this.phonePrefix = phonePrefix;
    this.stateLinearLayout = stateLinearLayout;
    this.stateSpinner = stateSpinner;
  }

  /**
   * Returns the same root view that was passed to bind, with the narrower ScrollView return type
   * in place of View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout parameters
   * generated for a container and is left unattached.
   */
  @NonNull
  public static FluentRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so the root's layout parameters are built for it.
   * Attaching is done separately with addView, so bind always receives the new root rather than
   * the parent. A true attachToParent with a null parent fails with a NullPointerException at
   * addView.
   */
  @NonNull
  public static FluentRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fluent_registration_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FluentRegistrationScreenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Because id is
    // assigned just before each lookup, it still holds the id that failed. For example, if both
    // address and gender_spinner are absent, the break happens at address, so only address is
    // reported.
    missingId: {
      id = R.id.address;
      // The result type is inferred from the variable, so a view found under this id that is not a
      // TextView causes a ClassCastException here instead of being reported as missing.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.date_of_birth;
      TextView dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.edit_address1;
      EditText editAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress1 == null) {
        break missingId;
      }

      id = R.id.edit_address2;
      EditText editAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress2 == null) {
        break missingId;
      }

      id = R.id.edit_city;
      EditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.edit_date_of_birth;
      TextView editDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (editDateOfBirth == null) {
        break missingId;
      }

      id = R.id.edit_email_address;
      EditText editEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editEmailAddress == null) {
        break missingId;
      }

      id = R.id.edit_first_name;
      EditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      EditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_zip_code;
      EditText editZipCode = ViewBindings.findChildViewById(rootView, id);
      if (editZipCode == null) {
        break missingId;
      }

      id = R.id.email_address;
      TextView emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gender_spinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_prefix;
      TextView phonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefix == null) {
        break missingId;
      }

      id = R.id.state_linear_layout;
      LinearLayout stateLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLinearLayout == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast runs last, so a root that is not a
      // ScrollView causes a ClassCastException even though all children were found.
      return new FluentRegistrationScreenBinding((ScrollView) rootView, address, continueBtn,
          dateOfBirth, editAddress1, editAddress2, editCity, editDateOfBirth, editEmailAddress,
          editFirstName, editLastName, editPhone, editZipCode, emailAddress, firstName, gender,
          genderSpinner, lastName, phone, phonePrefix, stateLinearLayout, stateSpinner);
    }
    // Turns the numeric id into its resource name in the package:id/entry form, so the message
    // names the view, for example ending in id/address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
