/*
 * Binds a layout whose root is a RelativeLayout holding two further RelativeLayouts and two lock
 * icon images. inflate produces the tree, and bind resolves the four children by id, throwing on
 * the first one missing. It then casts the root and builds the binding, whose fields never change.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DraggableUnlockIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fsoDraggableHolder;

  @NonNull
  public final RelativeLayout fsoFooterLayout;

  @NonNull
  public final ImageView fsoLockIcon;

  @NonNull
  public final ImageView fsoLockIcon2;

  private DraggableUnlockIconBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fsoDraggableHolder, @NonNull RelativeLayout fsoFooterLayout,
      @NonNull ImageView fsoLockIcon, @NonNull ImageView fsoLockIcon2) {
    this.rootView = rootView;
    this.fsoDraggableHolder = fsoDraggableHolder;
    this.fsoFooterLayout = fsoFooterLayout;
    this.fsoLockIcon = fsoLockIcon;
    this.fsoLockIcon2 = fsoLockIcon2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, typed as RelativeLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DraggableUnlockIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraggableUnlockIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A given parent only sets layout params, and attaching happens
    // through addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.draggable_unlock_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraggableUnlockIconBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    // The order here decides which missing id is reported: if both lock icons are absent, only
    // fso_lock_icon is named.
    missingId: {
      id = R.id.fso_draggable_holder;
      RelativeLayout fsoDraggableHolder = ViewBindings.findChildViewById(rootView, id);
      if (fsoDraggableHolder == null) {
        break missingId;
      }

      id = R.id.fso_footer_layout;
      RelativeLayout fsoFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (fsoFooterLayout == null) {
        break missingId;
      }

      id = R.id.fso_lock_icon;
      ImageView fsoLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (fsoLockIcon == null) {
        break missingId;
      }

      id = R.id.fso_lock_icon_2;
      ImageView fsoLockIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (fsoLockIcon2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, even though
      // every child was found.
      return new DraggableUnlockIconBinding((RelativeLayout) rootView, fsoDraggableHolder,
          fsoFooterLayout, fsoLockIcon, fsoLockIcon2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
