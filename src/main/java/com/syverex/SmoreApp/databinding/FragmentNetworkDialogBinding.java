/*
 * Binds the fragment_network_dialog layout, a LinearLayout with a background image, a message text
 * and a retry icon button, to typed fields. Both inflate overloads end in bind. bind resolves the
 * three children in order and builds the binding, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentNetworkDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentNetworkBackground;

  @NonNull
  public final TextView fragmentNetworkText;

  @NonNull
  public final IconButton fragmentNetworkTryAgain;

  /**
   * Only bind calls this constructor, once every child has been found, so the public fields are
   * never null.
   */
  private FragmentNetworkDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentNetworkBackground, @NonNull TextView fragmentNetworkText,
      @NonNull IconButton fragmentNetworkTryAgain) {
    this.rootView = rootView;
    this.fragmentNetworkBackground = fragmentNetworkBackground;
    this.fragmentNetworkText = fragmentNetworkText;
    this.fragmentNetworkTryAgain = fragmentNetworkTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root and not the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_network_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out skips the constructor and reaches the throw below with id set to the missing
    // child. If the text and the button are both absent, only the text is named, because it is
    // looked up first.
    missingId: {
      id = R.id.fragment_network_background;
      ImageView fragmentNetworkBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNetworkBackground == null) {
        break missingId;
      }

      id = R.id.fragment_network_text;
      TextView fragmentNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNetworkText == null) {
        break missingId;
      }

      id = R.id.fragment_network_try_again;
      // A view of a different class under this id causes ClassCastException at this assignment,
      // not the missing-view exception.
      IconButton fragmentNetworkTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNetworkTryAgain == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentNetworkDialogBinding((LinearLayout) rootView, fragmentNetworkBackground,
          fragmentNetworkText, fragmentNetworkTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
