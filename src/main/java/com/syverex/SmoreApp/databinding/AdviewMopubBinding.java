/*
 * Binds a layout whose FrameLayout root wraps one inner FrameLayout container. Both inflate
 * overloads delegate to bind, which requires that inner container. It returns the binding or
 * throws naming the missing ID, so adviewMopubContainer is always non-null on an instance.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class AdviewMopubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This inner container is distinct from the root: the lookup skips the root itself, so it is a
   * separate child FrameLayout.
   */
  @NonNull
  public final FrameLayout adviewMopubContainer;

  private AdviewMopubBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adviewMopubContainer) {
    this.rootView = rootView;
    this.adviewMopubContainer = adviewMopubContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewMopubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewMopubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's own root, which bind must receive.
    View root = inflater.inflate(R.layout.adview_mopub, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewMopubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adview_mopub_container;
      FrameLayout adviewMopubContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviewMopubContainer == null) {
        break missingId;
      }

      // The root must also be a FrameLayout, or the cast throws ClassCastException.
      return new AdviewMopubBinding((FrameLayout) rootView, adviewMopubContainer);
    }
    // The ID held in id becomes a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
