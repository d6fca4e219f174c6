/*
 * Wraps the fragment_report_ad layout, whose root is a RelativeLayout holding eight required
 * views. The inflate overloads build the tree from that layout and hand its root to bind. bind
 * looks each id up in a fixed order and keeps the views in public final fields. It throws a
 * NullPointerException naming the first id that matches no view, so a returned binding never has
 * an unset field.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentReportAdBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind; getRoot exposes it, and the eight public fields all come
   * from the tree beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cancelReportAdButton;

  @NonNull
  public final IconButton reportAdButton;

  /**
   * Found as a TextInputLayout, so the view with this id in the layout must be of that class or
   * the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final TextInputLayout reportAdError;

  @NonNull
  public final RadioGroup reportAdGroup;

  @NonNull
  public final EditText reportAdUserMessage;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextInputEditText userEmailEditText;

  @NonNull
  public final TextInputLayout userEmailTextInputLayout;

  private FragmentReportAdBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cancelReportAdButton, @NonNull IconButton reportAdButton,
      @NonNull TextInputLayout reportAdError, @NonNull RadioGroup reportAdGroup,
      @NonNull EditText reportAdUserMessage, @NonNull ScrollView scrollview,
      @NonNull TextInputEditText userEmailEditText,
      @NonNull TextInputLayout userEmailTextInputLayout) {
    this.rootView = rootView;
    this.cancelReportAdButton = cancelReportAdButton;
    this.reportAdButton = reportAdButton;
    this.reportAdError = reportAdError;
    this.reportAdGroup = reportAdGroup;
    this.reportAdUserMessage = reportAdUserMessage;
    this.scrollview = scrollview;
    this.userEmailEditText = userEmailEditText;
    this.userEmailTextInputLayout = userEmailTextInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false; the root is
   * neither attached nor given a parent's layout params.
   */
  @NonNull
  public static FragmentReportAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; parent only shapes layout params. When
   * attachToParent is true the root is added with addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentReportAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup below must succeed before the cast to RelativeLayout is reached, so a missing
   * view is reported even when the root type is also wrong.
   */
  @NonNull
  public static FragmentReportAdBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once a break happens it still identifies the failed search.
    int id;
    // Example: if report_ad_group returns null, control jumps past this block with id set to
    // R.id.report_ad_group. report_ad_user_message, scrollview and the two email views are never
    // looked up.
    missingId: {
      id = R.id.cancel_report_ad_button;
      ImageButton cancelReportAdButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelReportAdButton == null) {
        break missingId;
      }

      id = R.id.report_ad_button;
      IconButton reportAdButton = ViewBindings.findChildViewById(rootView, id);
      if (reportAdButton == null) {
        break missingId;
      }

      id = R.id.report_ad_error;
      TextInputLayout reportAdError = ViewBindings.findChildViewById(rootView, id);
      if (reportAdError == null) {
        break missingId;
      }

      id = R.id.report_ad_group;
      RadioGroup reportAdGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportAdGroup == null) {
        break missingId;
      }

      id = R.id.report_ad_user_message;
      EditText reportAdUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (reportAdUserMessage == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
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

      // Casting the root to RelativeLayout throws ClassCastException if the layout uses a
      // different root class.
      return new FragmentReportAdBinding((RelativeLayout) rootView, cancelReportAdButton,
          reportAdButton, reportAdError, reportAdGroup, reportAdUserMessage, scrollview,
          userEmailEditText, userEmailTextInputLayout);
    }
    // Reached only through a break; the numeric id is turned into its package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the layout and this class disagree, so the mismatch shows on the first bind
    // instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
