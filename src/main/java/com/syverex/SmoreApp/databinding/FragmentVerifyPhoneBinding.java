/*
 * Binds the phone verification layout: a ScrollView root, an error text, two included cancel
 * buttons wrapped in XButtonBinding and XButtonWhiteBinding, a CoordinatorLayout and the phone
 * entry section. Both inflate overloads inflate the layout and defer to bind, which looks up ten
 * references in order. bind throws on the first absent view and otherwise passes the references to
 * the private constructor. Every field is final, so a binding stays tied to the tree it was built
 * from.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentVerifyPhoneBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Stored as nested bindings, so the included buttons' inner views are reached through them
   * rather than as direct fields here.
   */
  @NonNull
  public final XButtonBinding mdnCancelAction;

  @NonNull
  public final XButtonWhiteBinding mdnCancelActionWhite;

  @NonNull
  public final CoordinatorLayout mdnCoordinatorLayout;

  @NonNull
  public final AppCompatEditText mdnPhoneEntryEdit;

  @NonNull
  public final AppCompatEditText mdnPhoneEntryEditWhite;

  @NonNull
  public final LinearLayout mdnPhoneEntryLayout;

  @NonNull
  public final Button mdnPhoneEntrySubmitAction;

  @NonNull
  public final IconButton mdnPhoneEntrySubmitActionSending;

  @NonNull
  public final TextView mdnPhoneEntryText;

  /**
   * Private and reached only from bind. Several parameters share a type (two AppCompatEditText,
   * two TextView), so the call in bind must keep this order or views would land in the wrong
   * fields without a compile error.
   */
  private FragmentVerifyPhoneBinding(@NonNull ScrollView rootView, @NonNull TextView errorText,
      @NonNull XButtonBinding mdnCancelAction, @NonNull XButtonWhiteBinding mdnCancelActionWhite,
      @NonNull CoordinatorLayout mdnCoordinatorLayout,
      @NonNull AppCompatEditText mdnPhoneEntryEdit,
      @NonNull AppCompatEditText mdnPhoneEntryEditWhite,
      @NonNull LinearLayout mdnPhoneEntryLayout, @NonNull Button mdnPhoneEntrySubmitAction,
      @NonNull IconButton mdnPhoneEntrySubmitActionSending, @NonNull TextView mdnPhoneEntryText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.mdnCancelAction = mdnCancelAction;
    this.mdnCancelActionWhite = mdnCancelActionWhite;
    this.mdnCoordinatorLayout = mdnCoordinatorLayout;
    this.mdnPhoneEntryEdit = mdnPhoneEntryEdit;
    this.mdnPhoneEntryEditWhite = mdnPhoneEntryEditWhite;
    this.mdnPhoneEntryLayout = mdnPhoneEntryLayout;
    this.mdnPhoneEntrySubmitAction = mdnPhoneEntrySubmitAction;
    this.mdnPhoneEntrySubmitActionSending = mdnPhoneEntrySubmitActionSending;
    this.mdnPhoneEntryText = mdnPhoneEntryText;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ScrollView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false here, and attaching is done below through addView; with
    // attachToParent true and a null parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID of the first absent
    // view in this order, which is the one the error reports.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mdn_cancel_action;
      // The include is checked as a plain View before its nested bind, so the error message names
      // mdn_cancel_action when the include is absent.
      View mdnCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnCancelAction == null) {
        break missingId;
      }
      XButtonBinding binding_mdnCancelAction = XButtonBinding.bind(mdnCancelAction);

      id = R.id.mdn_cancel_action_white;
      View mdnCancelActionWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnCancelActionWhite == null) {
        break missingId;
      }
      XButtonWhiteBinding binding_mdnCancelActionWhite = XButtonWhiteBinding.bind(mdnCancelActionWhite);

      id = R.id.mdn_coordinator_layout;
      CoordinatorLayout mdnCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_edit;
      AppCompatEditText mdnPhoneEntryEdit = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryEdit == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_edit_white;
      AppCompatEditText mdnPhoneEntryEditWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryEditWhite == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_layout;
      LinearLayout mdnPhoneEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryLayout == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_submit_action;
      Button mdnPhoneEntrySubmitAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntrySubmitAction == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_submit_action_sending;
      // Both the submit button and this IconButton must exist; a layout holding only one of them
      // fails bind here or at the lookup above.
      IconButton mdnPhoneEntrySubmitActionSending = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntrySubmitActionSending == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_text;
      TextView mdnPhoneEntryText = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryText == null) {
        break missingId;
      }

      // Casts the passed view to ScrollView; even when every lookup succeeds, this still throws
      // ClassCastException if the root is some other type.
      return new FragmentVerifyPhoneBinding((ScrollView) rootView, errorText,
          binding_mdnCancelAction, binding_mdnCancelActionWhite, mdnCoordinatorLayout,
          mdnPhoneEntryEdit, mdnPhoneEntryEditWhite, mdnPhoneEntryLayout,
          mdnPhoneEntrySubmitAction, mdnPhoneEntrySubmitActionSending, mdnPhoneEntryText);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.syverex.SmoreApp:id/mdn_phone_entry_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
