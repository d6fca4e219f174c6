/*
 * Binds the fragment_offline_dialog layout, a LinearLayout with a background image and a retry
 * icon button, to typed fields. The inflate overloads pass the root to bind. bind finds both
 * children and builds the binding, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentOfflineDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentOfflineBackground;

  @NonNull
  public final IconButton fragmentOfflineTryAgain;

  /**
   * Only bind calls this constructor, after both lookups have succeeded.
   */
  private FragmentOfflineDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentOfflineBackground,
      @NonNull IconButton fragmentOfflineTryAgain) {
    this.rootView = rootView;
    this.fragmentOfflineBackground = fragmentOfflineBackground;
    this.fragmentOfflineTryAgain = fragmentOfflineTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The parent only supplies layout params, and the
    // inflater returns the layout root, which addView then attaches.
    View root = inflater.inflate(R.layout.fragment_offline_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // If both children are missing, only fragment_offline_background is reported, because the
    // break happens at the first failed lookup.
    missingId: {
      id = R.id.fragment_offline_background;
      ImageView fragmentOfflineBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineBackground == null) {
        break missingId;
      }

      id = R.id.fragment_offline_try_again;
      IconButton fragmentOfflineTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineTryAgain == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentOfflineDialogBinding((LinearLayout) rootView, fragmentOfflineBackground,
          fragmentOfflineTryAgain);
    }
    // getResourceName gives the id's package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
