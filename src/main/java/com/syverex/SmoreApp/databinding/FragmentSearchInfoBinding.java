/*
 * Wraps the fragment_search_info layout, a ScrollView root with three required children. inflate
 * builds the tree and hands its root to bind. bind looks up the three children by id in a fixed
 * order and stores them in public final fields. It throws a NullPointerException naming the first
 * id that finds no view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentSearchInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentSearchInfoButton;

  @NonNull
  public final EditText fragmentSearchInfoEditText;

  @NonNull
  public final TextView fragmentSearchInfoText1;

  private FragmentSearchInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentSearchInfoButton, @NonNull EditText fragmentSearchInfoEditText,
      @NonNull TextView fragmentSearchInfoText1) {
    this.rootView = rootView;
    this.fragmentSearchInfoButton = fragmentSearchInfoButton;
    this.fragmentSearchInfoEditText = fragmentSearchInfoEditText;
    this.fragmentSearchInfoText1 = fragmentSearchInfoText1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; parent only supplies layout params. If attachToParent is
   * true, parent must be non-null for the addView call.
   */
  @NonNull
  public static FragmentSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView containing all three ids; the cast to ScrollView comes last,
   * after every lookup.
   */
  @NonNull
  public static FragmentSearchInfoBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the button is found but fragment_search_info_edit_text is not, the break leaves
    // id at that edit-text id and the text view is never searched.
    missingId: {
      id = R.id.fragment_search_info_button;
      Button fragmentSearchInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInfoButton == null) {
        break missingId;
      }

      id = R.id.fragment_search_info_edit_text;
      EditText fragmentSearchInfoEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInfoEditText == null) {
        break missingId;
      }

      id = R.id.fragment_search_info_text1;
      TextView fragmentSearchInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInfoText1 == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if the layout's root is another
      // view type.
      return new FragmentSearchInfoBinding((ScrollView) rootView, fragmentSearchInfoButton,
          fragmentSearchInfoEditText, fragmentSearchInfoText1);
    }
    // Reached only through a break. getResourceName gives the id's full package:type/entry name,
    // so the message says which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
