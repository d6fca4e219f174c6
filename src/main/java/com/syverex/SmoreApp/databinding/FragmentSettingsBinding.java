/*
 * Binds the fragment_settings layout, whose FrameLayout root must contain a RecyclerView with id
 * fragment_settings_list. inflate builds the layout and passes it to bind, which looks up the
 * list. bind then either returns a binding that holds the list or throws a NullPointerException
 * naming the missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentSettingsList;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentSettingsList) {
    this.rootView = rootView;
    this.fragmentSettingsList = fragmentSettingsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the inflated root; a null parent with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_settings_list;
      RecyclerView fragmentSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsList == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentSettingsBinding((FrameLayout) rootView, fragmentSettingsList);
    }
    // There is only one lookup, so at this point id is always fragment_settings_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
