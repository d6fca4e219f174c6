/*
 * Holds typed references to the views of the fragment_email layout, whose root is a LinearLayout.
 * Both inflate overloads build the view tree from that layout and pass it to bind. bind looks up
 * each required child by id in a fixed order, stops at the first one that is absent, and throws
 * with that id's resource name. A successful bind returns an object whose final fields are set
 * once in the private constructor. The close control is held as a nested XButton2Binding built
 * from its own view.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentEmailBinding {
  /**
   * Private, so callers reach the root only through getRoot or getRoot_2.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailDialogDescriptionTextview;

  @NonNull
  public final TextInputLayout emailDialogEmailInputLayout;

  @NonNull
  public final TextInputEditText emailDialogEmailText;

  @NonNull
  public final IconButton emailDialogSubmitButton;

  @NonNull
  public final TextView emailDialogSubtitleTextview;

  /**
   * A nested binding rather than a view; bind builds it from the view with id
   * fragment_email_close.
   */
  @NonNull
  public final XButton2Binding fragmentEmailClose;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailDialogDescriptionTextview,
      @NonNull TextInputLayout emailDialogEmailInputLayout,
      @NonNull TextInputEditText emailDialogEmailText, @NonNull IconButton emailDialogSubmitButton,
      @NonNull TextView emailDialogSubtitleTextview, @NonNull XButton2Binding fragmentEmailClose) {
    this.rootView = rootView;
    this.emailDialogDescriptionTextview = emailDialogDescriptionTextview;
    this.emailDialogEmailInputLayout = emailDialogEmailInputLayout;
    this.emailDialogEmailText = emailDialogEmailText;
    this.emailDialogSubmitButton = emailDialogSubmitButton;
    this.emailDialogSubtitleTextview = emailDialogSubtitleTextview;
    this.fragmentEmailClose = fragmentEmailClose;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both getters return the same LinearLayout: one typed as View, the
    // other as LinearLayout.
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root takes no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater take layout params from it without attaching;
    // attaching is done separately below. parent must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first missing view. For
    // example, if the submit button is absent, the three earlier lookups succeed and id is left at
    // email_dialog_submit_button.
    missingId: {
      id = R.id.email_dialog_description_textview;
      TextView emailDialogDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.email_dialog_email_input_layout;
      TextInputLayout emailDialogEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_dialog_email_text;
      TextInputEditText emailDialogEmailText = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogEmailText == null) {
        break missingId;
      }

      id = R.id.email_dialog_submit_button;
      IconButton emailDialogSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogSubmitButton == null) {
        break missingId;
      }

      id = R.id.email_dialog_subtitle_textview;
      TextView emailDialogSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.fragment_email_close;
      View fragmentEmailClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailClose == null) {
        break missingId;
      }
      // Wrapped only after the null check, so XButton2Binding.bind always receives a found view.
      XButton2Binding binding_fragmentEmailClose = XButton2Binding.bind(fragmentEmailClose);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEmailBinding((LinearLayout) rootView, emailDialogDescriptionTextview,
          emailDialogEmailInputLayout, emailDialogEmailText, emailDialogSubmitButton,
          emailDialogSubtitleTextview, binding_fragmentEmailClose);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
