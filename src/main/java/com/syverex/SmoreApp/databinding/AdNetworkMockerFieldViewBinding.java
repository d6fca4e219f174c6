/*
 * Binds a plain field row: a ConstraintLayout with an editable input and its name label. Each
 * inflate overload inflates this layout and hands its root to bind. bind requires field_input and
 * field_name and throws naming the first one missing, so any returned binding has both set.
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

public final class AdNetworkMockerFieldViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText fieldInput;

  @NonNull
  public final TextView fieldName;

  private AdNetworkMockerFieldViewBinding(@NonNull ConstraintLayout rootView,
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
  public static AdNetworkMockerFieldViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNetworkMockerFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the code-snippet row binding; both bind the same two
    // IDs with the same types.
    View root = inflater.inflate(R.layout.ad_network_mocker_field_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNetworkMockerFieldViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are absent, field_input is checked first, so it is the one reported.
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

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new AdNetworkMockerFieldViewBinding((ConstraintLayout) rootView, fieldInput,
          fieldName);
    }
    // The int ID of the failed lookup becomes a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
