/*
 * Gives typed access to the title text and the RadioGroup in the peanutlabs_radiogroup layout,
 * whose root is a LinearLayout. inflate creates the tree detached, optionally adds it to parent,
 * and hands it to bind, which is also the entry point for a tree inflated elsewhere. A binding is
 * only created once both children are found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class PeanutlabsRadiogroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup peanutlabsRadiogroupRadiogroup;

  @NonNull
  public final TextView peanutlabsRadiogroupTitle;

  private PeanutlabsRadiogroupBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup peanutlabsRadiogroupRadiogroup,
      @NonNull TextView peanutlabsRadiogroupTitle) {
    this.rootView = rootView;
    this.peanutlabsRadiogroupRadiogroup = peanutlabsRadiogroupRadiogroup;
    this.peanutlabsRadiogroupTitle = peanutlabsRadiogroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeanutlabsRadiogroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeanutlabsRadiogroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout
    // root itself rather than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.peanutlabs_radiogroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeanutlabsRadiogroupBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order radiogroup then title. If both are absent, id still holds the
    // radiogroup id when the block is left, so only that name appears in the exception.
    missingId: {
      id = R.id.peanutlabs_radiogroup_radiogroup;
      RadioGroup peanutlabsRadiogroupRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsRadiogroupRadiogroup == null) {
        break missingId;
      }

      id = R.id.peanutlabs_radiogroup_title;
      TextView peanutlabsRadiogroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsRadiogroupTitle == null) {
        break missingId;
      }

      return new PeanutlabsRadiogroupBinding((LinearLayout) rootView,
          peanutlabsRadiogroupRadiogroup, peanutlabsRadiogroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
