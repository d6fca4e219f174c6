/*
 * Holds a peanutlabs_radiobutton layout whose root is itself a RadioButton, so there are no child
 * lookups: bind only checks for null and casts. inflate builds the button without attaching it,
 * then adds it to parent when asked, which needs a non-null parent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class PeanutlabsRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private PeanutlabsRadiobuttonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PeanutlabsRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeanutlabsRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.peanutlabs_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeanutlabsRadiobuttonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RadioButton fails here with ClassCastException rather than with the
    // missing-view error the other bindings throw.
    return new PeanutlabsRadiobuttonBinding((RadioButton) rootView);
  }
}
