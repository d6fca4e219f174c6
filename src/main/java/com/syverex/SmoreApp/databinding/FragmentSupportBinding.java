/*
 * Binds the fragment_support layout, a ScrollView root holding fourteen required views. These are
 * three text fields, two TextInputLayouts, a spinner, a captcha view, title and description text
 * views, a date text view, two container layouts, and cancel and submit buttons. inflate builds
 * the layout detached, adds it to the parent only on request, and passes the root to bind. bind
 * resolves the views one at a time, in the order their fields are declared. It returns a binding
 * holding all fourteen, or throws a NullPointerException naming the first id it failed to find. No
 * field is a nested binding, so every field is a view found directly under the root.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaViewCompact;

public final class FragmentSupportBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind requires the root to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatEditText activitySupportEditText;

  @NonNull
  public final Button cancelButton;

  /**
   * The view with id captcha must be a CaptchaViewCompact or a subclass, because bind assigns it
   * to a variable of that type.
   */
  @NonNull
  public final CaptchaViewCompact captcha;

  @NonNull
  public final TextView editDateOfSupport;

  @NonNull
  public final RelativeLayout layoutActivitySupport;

  @NonNull
  public final ConstraintLayout layoutDate;

  @NonNull
  public final AppCompatSpinner spinnerTypeOfInquiry;

  @NonNull
  public final IconButton submitButton;

  @NonNull
  public final TextView supportDescription;

  @NonNull
  public final TextInputEditText supportEditText;

  @NonNull
  public final TextInputLayout supportTextInputLayout;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final TextInputEditText userEmailEditText;

  @NonNull
  public final TextInputLayout userEmailTextInputLayout;

  /**
   * The constructor is private, so every instance comes from bind after all fourteen views have
   * been found.
   */
  private FragmentSupportBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatEditText activitySupportEditText, @NonNull Button cancelButton,
      @NonNull CaptchaViewCompact captcha, @NonNull TextView editDateOfSupport,
      @NonNull RelativeLayout layoutActivitySupport, @NonNull ConstraintLayout layoutDate,
      @NonNull AppCompatSpinner spinnerTypeOfInquiry, @NonNull IconButton submitButton,
      @NonNull TextView supportDescription, @NonNull TextInputEditText supportEditText,
      @NonNull TextInputLayout supportTextInputLayout, @NonNull TextView supportTitle,
      @NonNull TextInputEditText userEmailEditText,
      @NonNull TextInputLayout userEmailTextInputLayout) {
    this.rootView = rootView;
    this.activitySupportEditText = activitySupportEditText;
    this.cancelButton = cancelButton;
    this.captcha = captcha;
    this.editDateOfSupport = editDateOfSupport;
    this.layoutActivitySupport = layoutActivitySupport;
    this.layoutDate = layoutDate;
    this.spinnerTypeOfInquiry = spinnerTypeOfInquiry;
    this.submitButton = submitButton;
    this.supportDescription = supportDescription;
    this.supportEditText = supportEditText;
    this.supportTextInputLayout = supportTextInputLayout;
    this.supportTitle = supportTitle;
    this.userEmailEditText = userEmailEditText;
    this.userEmailTextInputLayout = userEmailTextInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the inflated ScrollView and not the parent it
    // would otherwise return.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order matches the field order, which decides which id is reported when several
    // are missing.
    missingId: {
      id = R.id.activity_support_edit_text;
      // Each typed lookup casts the found view to the declared type, so a view of the wrong class
      // under an id throws ClassCastException rather than reaching the missing-id message.
      AppCompatEditText activitySupportEditText = ViewBindings.findChildViewById(rootView, id);
      if (activitySupportEditText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.captcha;
      CaptchaViewCompact captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.edit_date_of_support;
      TextView editDateOfSupport = ViewBindings.findChildViewById(rootView, id);
      if (editDateOfSupport == null) {
        break missingId;
      }

      id = R.id.layout_activity_support;
      RelativeLayout layoutActivitySupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivitySupport == null) {
        break missingId;
      }

      id = R.id.layout_date;
      ConstraintLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.spinner_type_of_inquiry;
      AppCompatSpinner spinnerTypeOfInquiry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeOfInquiry == null) {
        break missingId;
      }

      id = R.id.submit_button;
      IconButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.support_description;
      TextView supportDescription = ViewBindings.findChildViewById(rootView, id);
      if (supportDescription == null) {
        break missingId;
      }

      id = R.id.support_edit_text;
      TextInputEditText supportEditText = ViewBindings.findChildViewById(rootView, id);
      if (supportEditText == null) {
        break missingId;
      }

      id = R.id.support_text_input_layout;
      TextInputLayout supportTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportTextInputLayout == null) {
        break missingId;
      }

      id = R.id.support_title;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.user_email_edit_text;
      TextInputEditText userEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEmailEditText == null) {
        break missingId;
      }

      id = R.id.user_email_text_input_layout;
      TextInputLayout userEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTextInputLayout == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout root has another type, even
      // after every child was found.
      return new FragmentSupportBinding((ScrollView) rootView, activitySupportEditText,
          cancelButton, captcha, editDateOfSupport, layoutActivitySupport, layoutDate,
          spinnerTypeOfInquiry, submitButton, supportDescription, supportEditText,
          supportTextInputLayout, supportTitle, userEmailEditText, userEmailTextInputLayout);
    }
    // For example, if both spinner_type_of_inquiry and support_title are missing, the spinner
    // lookup comes first, so only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
