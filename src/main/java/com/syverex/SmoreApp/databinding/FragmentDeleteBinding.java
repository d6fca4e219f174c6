/*
 * Binds the fragment_delete layout, whose ScrollView root holds a TextView and two Buttons, to
 * final fields. inflate builds the view tree and hands it to bind, and bind can also take a view
 * inflated elsewhere. Each child is looked up by id in turn, and the first one not found stops the
 * lookups and raises an exception naming it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDeleteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView fragmentDataText;

  @NonNull
  public final Button fragmentDeleteBack;

  @NonNull
  public final Button fragmentDeleteDelete;

  private FragmentDeleteBinding(@NonNull ScrollView rootView, @NonNull TextView fragmentDataText,
      @NonNull Button fragmentDeleteBack, @NonNull Button fragmentDeleteDelete) {
    this.rootView = rootView;
    this.fragmentDataText = fragmentDataText;
    this.fragmentDeleteBack = fragmentDeleteBack;
    this.fragmentDeleteDelete = fragmentDeleteDelete;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means a null parent is accepted when
    // attachToParent is false, but a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views beneath rootView, so an id set on the root view
      // itself is not matched.
      TextView fragmentDataText = ViewBindings.findChildViewById(rootView, R.id.fragment_data_text);
      if (fragmentDataText == null) {
        id = R.id.fragment_data_text;
        break missingId;
      }

      Button fragmentDeleteBack = ViewBindings.findChildViewById(rootView, R.id.fragment_delete_back);
      if (fragmentDeleteBack == null) {
        id = R.id.fragment_delete_back;
        break missingId;
      }

      Button fragmentDeleteDelete = ViewBindings.findChildViewById(rootView,
          R.id.fragment_delete_delete);
      if (fragmentDeleteDelete == null) {
        id = R.id.fragment_delete_delete;
        break missingId;
      }

      return new FragmentDeleteBinding((ScrollView) rootView, fragmentDataText, fragmentDeleteBack,
          fragmentDeleteDelete);
    }
    // getResourceName turns the numeric id into a readable name such as
    // package:id/fragment_delete_back for the message; for example, a layout lacking only
    // fragment_delete_back passes the first check and fails at the second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
