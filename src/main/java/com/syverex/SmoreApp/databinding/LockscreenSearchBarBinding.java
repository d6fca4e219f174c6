/*
 * Gives typed access to the views of the lockscreen_search_bar layout: a FrameLayout root holding
 * a text field, a search icon and a close image. Both inflate overloads pass the root to bind.
 * bind checks three child ids in order and throws, naming the first one not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenSearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout lockscreenSearchBarFrameLayout;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchIcon;

  private LockscreenSearchBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lockscreenSearchBarFrameLayout, @NonNull ImageView searchClose,
      @NonNull EditText searchEditText, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.lockscreenSearchBarFrameLayout = lockscreenSearchBarFrameLayout;
    this.searchClose = searchClose;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params for parent; attaching is done
    // by hand next and needs a non-null parent.
    View root = inflater.inflate(R.layout.lockscreen_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenSearchBarBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-FrameLayout root fails with ClassCastException
      // first. No break comes before id is first set, so the throw always sees an assigned id.
      FrameLayout lockscreenSearchBarFrameLayout = (FrameLayout) rootView;

      id = R.id.search_close;
      ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new LockscreenSearchBarBinding((FrameLayout) rootView,
          lockscreenSearchBarFrameLayout, searchClose, searchEditText, searchIcon);
    }
    // getResourceName converts the failed int id into its full resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
