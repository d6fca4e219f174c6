/*
 * Wraps the views of the peanutlabs_freetext layout so callers reach the question label, the text
 * input layout and its edit field as typed fields instead of repeated lookups. A caller either
 * inflates the layout through inflate, which hands the new tree to bind, or passes an already
 * inflated tree straight to bind. bind resolves every child before it constructs the holder.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;

public final class PeanutlabsFreetextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText peanutlabsEdit;

  @NonNull
  public final TextInputLayout peanutlabsInputlayout;

  @NonNull
  public final TextView peanutlabsQuestion;

  private PeanutlabsFreetextBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText peanutlabsEdit, @NonNull TextInputLayout peanutlabsInputlayout,
      @NonNull TextView peanutlabsQuestion) {
    this.rootView = rootView;
    this.peanutlabsEdit = peanutlabsEdit;
    this.peanutlabsInputlayout = peanutlabsInputlayout;
    this.peanutlabsQuestion = peanutlabsQuestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeanutlabsFreetextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeanutlabsFreetextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without adding it. Attaching is done explicitly below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.peanutlabs_freetext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeanutlabsFreetextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view. For example, if peanutlabs_inputlayout is missing, the edit field has already been
    // found and the thrown message names peanutlabs_inputlayout.
    missingId: {
      id = R.id.peanutlabs_edit;
      TextInputEditText peanutlabsEdit = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsEdit == null) {
        break missingId;
      }

      id = R.id.peanutlabs_inputlayout;
      TextInputLayout peanutlabsInputlayout = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsInputlayout == null) {
        break missingId;
      }

      id = R.id.peanutlabs_question;
      TextView peanutlabsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new PeanutlabsFreetextBinding((FrameLayout) rootView, peanutlabsEdit,
          peanutlabsInputlayout, peanutlabsQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
