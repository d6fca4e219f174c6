/*
 * Binds the search_item_layout layout to its root ConstraintLayout, an ImageView and an
 * AutoCompleteTextView. Both inflate overloads converge on bind, which checks the two ids in
 * order. The binding is returned only when both are present; otherwise a NullPointerException
 * names the missing id. Fields are final and assigned only in the private constructor.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SearchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final AutoCompleteTextView searchInfoEditText;

  private SearchItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchIcon,
      @NonNull AutoCompleteTextView searchInfoEditText) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchInfoEditText = searchInfoEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the addView below, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.search_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_info_edit_text;
      // The view with this id must be an AutoCompleteTextView or a subclass, or the assignment
      // throws ClassCastException.
      AutoCompleteTextView searchInfoEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchInfoEditText == null) {
        break missingId;
      }

      return new SearchItemLayoutBinding((ConstraintLayout) rootView, searchIcon,
          searchInfoEditText);
    }
    // id still holds the failed lookup here. If search_icon is missing, it is reported and
    // search_info_edit_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
