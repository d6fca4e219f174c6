/*
 * Holds typed references to the views of the fragment_feedback layout, whose root is a ScrollView.
 * These include two text inputs, each in its own TextInputLayout, a CaptchaViewCompact, an
 * IconButton, a cancel button and two text views. The inflate overloads inflate the layout and
 * pass it to bind. bind resolves nine required children in a fixed order and throws with the
 * resource name of the first one it cannot find. Only bind calls the private constructor, so every
 * field of a returned instance is non-null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaViewCompact;

public final class FragmentFeedbackBinding {
  /**
   * Private, so callers reach the root only through getRoot or getRoot_2.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from the id named button; the field name follows that id.
   */
  @NonNull
  public final IconButton button;

  /**
   * A custom view from the app's views package. The object under the captcha id must be a
   * CaptchaViewCompact, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CaptchaViewCompact captcha;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final Button feedbackCancel;

  @NonNull
  public final TextView feedbackTextview;

  @NonNull
  public final TextView feedbackTitle;

  /**
   * Named after its id textInputLayoutError.
   */
  @NonNull
  public final TextInputLayout textInputLayoutError;

  @NonNull
  public final TextInputEditText userEmailEditText;

  @NonNull
  public final TextInputLayout userEmailTextInputLayout;

  private FragmentFeedbackBinding(@NonNull ScrollView rootView, @NonNull IconButton button,
      @NonNull CaptchaViewCompact captcha, @NonNull TextInputEditText editText,
      @NonNull Button feedbackCancel, @NonNull TextView feedbackTextview,
      @NonNull TextView feedbackTitle, @NonNull TextInputLayout textInputLayoutError,
      @NonNull TextInputEditText userEmailEditText, @NonNull TextInputLayout userEmailTextInputLayout) {
    this.rootView = rootView;
    this.button = button;
    this.captcha = captcha;
    this.editText = editText;
    this.feedbackCancel = feedbackCancel;
    this.feedbackTextview = feedbackTextview;
    this.feedbackTitle = feedbackTitle;
    this.textInputLayoutError = textInputLayoutError;
    this.userEmailEditText = userEmailEditText;
    this.userEmailTextInputLayout = userEmailTextInputLayout;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both getters return the same ScrollView.
    return getRoot_2();
  }

  @NonNull
  public ScrollView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent but does not attach; addView below does. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first absent view. For
    // example, if feedback_cancel is missing, three lookups succeed and the message names
    // feedback_cancel.
    missingId: {
      id = R.id.button;
      IconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.captcha;
      // findChildViewById is generic, so a view of another class under this id would fail with
      // ClassCastException here rather than return null.
      CaptchaViewCompact captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.feedback_cancel;
      Button feedbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCancel == null) {
        break missingId;
      }

      id = R.id.feedback_textview;
      TextView feedbackTextview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTextview == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.textInputLayoutError;
      TextInputLayout textInputLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutError == null) {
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

      // rootView must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentFeedbackBinding((ScrollView) rootView, button, captcha, editText,
          feedbackCancel, feedbackTextview, feedbackTitle, textInputLayoutError, userEmailEditText,
          userEmailTextInputLayout);
    }
    // Runs only after a break, naming the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
