/*
 * Gives the fragment_delete_confirm layout a typed handle: a ScrollView root plus an ImageView, a
 * Button and a TextView taken from it by id. Either inflate method inflates the layout and
 * delegates to bind, which also serves views inflated by other means. bind returns a binding only
 * when all three children exist and otherwise throws, so callers can use the fields without null
 * checks.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView fragmentDeleteAccountClose;

  @NonNull
  public final Button fragmentDeleteAccountDelete;

  @NonNull
  public final TextView fragmentDeleteAccountTitle;

  private FragmentDeleteConfirmBinding(@NonNull ScrollView rootView,
      @NonNull ImageView fragmentDeleteAccountClose,
      @NonNull Button fragmentDeleteAccountDelete, @NonNull TextView fragmentDeleteAccountTitle) {
    this.rootView = rootView;
    this.fragmentDeleteAccountClose = fragmentDeleteAccountClose;
    this.fragmentDeleteAccountDelete = fragmentDeleteAccountDelete;
    this.fragmentDeleteAccountTitle = fragmentDeleteAccountTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation; when attachToParent is true it is added with
    // addView afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Checks run close, delete, title in that order and the first miss breaks out with its id, so
    // when both the close view and the title are absent only the close view is named in the
    // exception.
    missingId: {
      ImageView fragmentDeleteAccountClose = ViewBindings.findChildViewById(rootView,
          R.id.fragment_delete_account_close);
      if (fragmentDeleteAccountClose == null) {
        id = R.id.fragment_delete_account_close;
        break missingId;
      }

      Button fragmentDeleteAccountDelete = ViewBindings.findChildViewById(rootView,
          R.id.fragment_delete_account_delete);
      if (fragmentDeleteAccountDelete == null) {
        id = R.id.fragment_delete_account_delete;
        break missingId;
      }

      TextView fragmentDeleteAccountTitle = ViewBindings.findChildViewById(rootView,
          R.id.fragment_delete_account_title);
      if (fragmentDeleteAccountTitle == null) {
        id = R.id.fragment_delete_account_title;
        break missingId;
      }

      // The root is cast to ScrollView, so the layout's outermost element must be one.
      return new FragmentDeleteConfirmBinding((ScrollView) rootView, fragmentDeleteAccountClose,
          fragmentDeleteAccountDelete, fragmentDeleteAccountTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
