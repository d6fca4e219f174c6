/*
 * Binds a code-snippet field row: a ConstraintLayout that holds an editable input and its name
 * label. Both inflate overloads inflate this layout and pass its root to bind. bind resolves
 * field_input and then field_name, and throws naming the first one that is absent, so both public
 * fields are always non-null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class AdNetworkMockerFieldCodeSnippetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText fieldInput;

  @NonNull
  public final TextView fieldName;

  private AdNetworkMockerFieldCodeSnippetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText fieldInput, @NonNull TextView fieldName) {
    this.rootView = rootView;
    this.fieldInput = fieldInput;
    this.fieldName = fieldName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNetworkMockerFieldCodeSnippetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNetworkMockerFieldCodeSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row's own root rather than parent; the view is
    // attached by hand below when asked.
    View root = inflater.inflate(R.layout.ad_network_mocker_field_code_snippet, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNetworkMockerFieldCodeSnippetBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which ID is reported: if both views are missing, only field_input is
    // named.
    missingId: {
      id = R.id.field_input;
      EditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root throws ClassCastException.
      return new AdNetworkMockerFieldCodeSnippetBinding((ConstraintLayout) rootView, fieldInput,
          fieldName);
    }
    // id still holds the failed lookup's ID, which is turned into a readable package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
