/*
 * Binds the gender dialog layout into one object of typed references: a LinearLayout root holding
 * a close control, three radio toggles and an icon submit button. inflate creates the tree from
 * R.layout.fragment_gender and passes it to bind. bind resolves the children in a fixed order and
 * either returns a complete binding or throws, naming the first id it could not find. The close
 * control is kept as a nested XButton2Binding rather than a plain view, so its inner views are
 * reached through that object.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

@SuppressWarnings("all")
public final class FragmentGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of an included layout, not the view itself; its root is the view found under
   * R.id.fragment_gender_close.
   */
  @NonNull
  public final XButton2Binding fragmentGenderClose;

  @NonNull
  public final RadioButton genderDialogFemaleToggle;

  @NonNull
  public final RadioButton genderDialogMaleToggle;

  @NonNull
  public final RadioButton genderDialogNonBinaryToggle;

  @NonNull
  public final IconButton genderDialogSubmitButton;

  private FragmentGenderBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding fragmentGenderClose,
      @NonNull RadioButton genderDialogFemaleToggle, @NonNull RadioButton genderDialogMaleToggle,
      @NonNull RadioButton genderDialogNonBinaryToggle,
      @NonNull IconButton genderDialogSubmitButton) {
    this.rootView = rootView;
    this.fragmentGenderClose = fragmentGenderClose;
    this.genderDialogFemaleToggle = genderDialogFemaleToggle;
    this.genderDialogMaleToggle = genderDialogMaleToggle;
    this.genderDialogNonBinaryToggle = genderDialogNonBinaryToggle;
    this.genderDialogSubmitButton = genderDialogSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order close, female, male, non-binary, submit. For example, if both the
    // male toggle and the submit button are absent, id still holds R.id.gender_dialog_male_toggle
    // when the break fires, so that name appears in the message.
    missingId: {
      id = R.id.fragment_gender_close;
      View fragmentGenderClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGenderClose == null) {
        break missingId;
      }
      // The included view is bound right after it is found and before the remaining lookups, so
      // anything XButton2Binding.bind throws surfaces before the radio buttons are checked.
      XButton2Binding binding_fragmentGenderClose = XButton2Binding.bind(fragmentGenderClose);

      id = R.id.gender_dialog_female_toggle;
      RadioButton genderDialogFemaleToggle = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogFemaleToggle == null) {
        break missingId;
      }

      id = R.id.gender_dialog_male_toggle;
      RadioButton genderDialogMaleToggle = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogMaleToggle == null) {
        break missingId;
      }

      id = R.id.gender_dialog_non_binary_toggle;
      RadioButton genderDialogNonBinaryToggle = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogNonBinaryToggle == null) {
        break missingId;
      }

      id = R.id.gender_dialog_submit_button;
      IconButton genderDialogSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogSubmitButton == null) {
        break missingId;
      }

      return new FragmentGenderBinding((LinearLayout) rootView, binding_fragmentGenderClose,
          genderDialogFemaleToggle, genderDialogMaleToggle, genderDialogNonBinaryToggle,
          genderDialogSubmitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
