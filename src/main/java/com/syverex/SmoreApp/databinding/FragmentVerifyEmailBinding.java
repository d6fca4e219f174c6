/*
 * Binds the email verification layout, whose ScrollView root holds an entry section, a prompt
 * section and a success section plus an error text. bind looks up eighteen references in a fixed
 * order, wraps the two included cancel buttons in XButtonBinding and XButtonWhiteBinding, and
 * passes everything with the root to the private constructor. Both inflate overloads end in bind.
 * The views of all three sections are held at once in final fields; this class does not choose
 * which section is visible.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentVerifyEmailBinding {
  /**
   * Typed as ScrollView because bind casts the passed root to it; a root of any other type throws
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Two cancel buttons are kept, each as its own nested binding built from a separate include with
   * a separate ID.
   */
  @NonNull
  public final XButtonBinding mdnEmailCancelAction;

  @NonNull
  public final XButtonWhiteBinding mdnEmailCancelActionWhite;

  @NonNull
  public final CoordinatorLayout mdnEmailCoordinatorLayout;

  /**
   * Both edit fields, the plain one and the white one, are required; bind fails if either is
   * missing from the layout.
   */
  @NonNull
  public final AppCompatEditText mdnEmailEntryEdit;

  @NonNull
  public final AppCompatEditText mdnEmailEntryEditWhite;

  @NonNull
  public final LinearLayout mdnEmailEntryLayout;

  @NonNull
  public final Button mdnEmailEntrySubmitAction;

  /**
   * Separate from mdnEmailEntrySubmitAction; bind requires both the submit button and this
   * IconButton to exist under their own IDs.
   */
  @NonNull
  public final IconButton mdnEmailEntrySubmitActionSending;

  @NonNull
  public final TextView mdnEmailEntryText;

  @NonNull
  public final ImageView mdnEmailPromptImage;

  @NonNull
  public final LinearLayout mdnEmailPromptLayout;

  @NonNull
  public final TextView mdnEmailPromptText;

  @NonNull
  public final Button mdnEmailPromptVerifyButton;

  @NonNull
  public final Button mdnEmailSuccessButton;

  @NonNull
  public final ImageView mdnEmailSuccessImage;

  @NonNull
  public final LinearLayout mdnEmailSuccessLayout;

  @NonNull
  public final TextView mdnEmailSuccessText;

  /**
   * Private, so an instance only comes from bind. Many parameters share a type, so the call in
   * bind must match this order: swapping two Buttons or two LinearLayouts would compile but bind
   * the wrong views.
   */
  private FragmentVerifyEmailBinding(@NonNull ScrollView rootView, @NonNull TextView errorText,
      @NonNull XButtonBinding mdnEmailCancelAction,
      @NonNull XButtonWhiteBinding mdnEmailCancelActionWhite,
      @NonNull CoordinatorLayout mdnEmailCoordinatorLayout,
      @NonNull AppCompatEditText mdnEmailEntryEdit,
      @NonNull AppCompatEditText mdnEmailEntryEditWhite,
      @NonNull LinearLayout mdnEmailEntryLayout, @NonNull Button mdnEmailEntrySubmitAction,
      @NonNull IconButton mdnEmailEntrySubmitActionSending, @NonNull TextView mdnEmailEntryText,
      @NonNull ImageView mdnEmailPromptImage, @NonNull LinearLayout mdnEmailPromptLayout,
      @NonNull TextView mdnEmailPromptText, @NonNull Button mdnEmailPromptVerifyButton,
      @NonNull Button mdnEmailSuccessButton, @NonNull ImageView mdnEmailSuccessImage,
      @NonNull LinearLayout mdnEmailSuccessLayout, @NonNull TextView mdnEmailSuccessText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.mdnEmailCancelAction = mdnEmailCancelAction;
    this.mdnEmailCancelActionWhite = mdnEmailCancelActionWhite;
    this.mdnEmailCoordinatorLayout = mdnEmailCoordinatorLayout;
    this.mdnEmailEntryEdit = mdnEmailEntryEdit;
    this.mdnEmailEntryEditWhite = mdnEmailEntryEditWhite;
    this.mdnEmailEntryLayout = mdnEmailEntryLayout;
    this.mdnEmailEntrySubmitAction = mdnEmailEntrySubmitAction;
    this.mdnEmailEntrySubmitActionSending = mdnEmailEntrySubmitActionSending;
    this.mdnEmailEntryText = mdnEmailEntryText;
    this.mdnEmailPromptImage = mdnEmailPromptImage;
    this.mdnEmailPromptLayout = mdnEmailPromptLayout;
    this.mdnEmailPromptText = mdnEmailPromptText;
    this.mdnEmailPromptVerifyButton = mdnEmailPromptVerifyButton;
    this.mdnEmailSuccessButton = mdnEmailSuccessButton;
    this.mdnEmailSuccessImage = mdnEmailSuccessImage;
    this.mdnEmailSuccessLayout = mdnEmailSuccessLayout;
    this.mdnEmailSuccessText = mdnEmailSuccessText;
  }

  /**
   * Returns the same object as getRoot_2, widened to View for callers that need no ScrollView
   * methods.
   */
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ScrollView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so it can supply layout params, while the inflater's
   * attach flag stays false. When attachToParent is true the root is then added by addView, so
   * parent must not be null in that case or a NullPointerException is thrown.
   */
  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyEmailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming that view. The return inside the block runs only when all eighteen lookups succeed.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mdn_email_cancel_action;
      // Looked up as a plain View and checked before XButtonBinding.bind, so an absent include is
      // reported under mdn_email_cancel_action rather than failing inside the nested bind.
      View mdnEmailCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailCancelAction == null) {
        break missingId;
      }
      XButtonBinding binding_mdnEmailCancelAction = XButtonBinding.bind(mdnEmailCancelAction);

      id = R.id.mdn_email_cancel_action_white;
      View mdnEmailCancelActionWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailCancelActionWhite == null) {
        break missingId;
      }
      // Same pattern for the white cancel button. It is resolved only after the first cancel
      // include has been found, so each failure reports a single ID.
      XButtonWhiteBinding binding_mdnEmailCancelActionWhite = XButtonWhiteBinding.bind(mdnEmailCancelActionWhite);

      id = R.id.mdn_email_coordinator_layout;
      CoordinatorLayout mdnEmailCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_edit;
      AppCompatEditText mdnEmailEntryEdit = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryEdit == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_edit_white;
      AppCompatEditText mdnEmailEntryEditWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryEditWhite == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_layout;
      LinearLayout mdnEmailEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_submit_action;
      Button mdnEmailEntrySubmitAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntrySubmitAction == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_submit_action_sending;
      IconButton mdnEmailEntrySubmitActionSending = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntrySubmitActionSending == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_text;
      TextView mdnEmailEntryText = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryText == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_image;
      ImageView mdnEmailPromptImage = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptImage == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_layout;
      LinearLayout mdnEmailPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_text;
      TextView mdnEmailPromptText = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptText == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_verify_button;
      Button mdnEmailPromptVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptVerifyButton == null) {
        break missingId;
      }

      id = R.id.mdn_email_success_button;
      Button mdnEmailSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessButton == null) {
        break missingId;
      }

      id = R.id.mdn_email_success_image;
      ImageView mdnEmailSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessImage == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if both mdn_email_success_layout and
      // mdn_email_success_text were absent, the break here fires first and the message names the
      // layout.
      id = R.id.mdn_email_success_layout;
      LinearLayout mdnEmailSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_success_text;
      TextView mdnEmailSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; for the two cancel buttons,
      // the nested bindings are passed rather than the raw include views.
      return new FragmentVerifyEmailBinding((ScrollView) rootView, errorText,
          binding_mdnEmailCancelAction, binding_mdnEmailCancelActionWhite, mdnEmailCoordinatorLayout,
          mdnEmailEntryEdit, mdnEmailEntryEditWhite, mdnEmailEntryLayout,
          mdnEmailEntrySubmitAction, mdnEmailEntrySubmitActionSending, mdnEmailEntryText,
          mdnEmailPromptImage, mdnEmailPromptLayout, mdnEmailPromptText,
          mdnEmailPromptVerifyButton, mdnEmailSuccessButton, mdnEmailSuccessImage,
          mdnEmailSuccessLayout, mdnEmailSuccessText);
    }
    // getResourceName yields the full "package:type/entry" name, for example
    // "com.syverex.SmoreApp:id/error_text" when error_text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
