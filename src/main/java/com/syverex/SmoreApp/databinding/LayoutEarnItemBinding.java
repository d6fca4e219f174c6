/*
 * Binds the earn item layout: a LinearLayout root with two text views and an image view. inflate
 * builds the view tree and passes its root to bind. bind looks the three children up by id and
 * either returns a binding holding them or throws naming the first absent one.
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

import com.syverex.SmoreApp.R;

public final class LayoutEarnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView earnItemDescription;

  @NonNull
  public final ImageView earnItemIcon;

  @NonNull
  public final TextView earnItemTitle;

  private LayoutEarnItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView earnItemDescription, @NonNull ImageView earnItemIcon,
      @NonNull TextView earnItemTitle) {
    this.rootView = rootView;
    this.earnItemDescription = earnItemDescription;
    this.earnItemIcon = earnItemIcon;
    this.earnItemTitle = earnItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false whatever the argument; the flag is applied by the addView
    // call below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_earn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarnItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in the order description, icon, title; a break on any null skips the remaining
    // lookups and the constructor.
    missingId: {
      id = R.id.earn_item_description;
      TextView earnItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (earnItemDescription == null) {
        break missingId;
      }

      id = R.id.earn_item_icon;
      ImageView earnItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (earnItemIcon == null) {
        break missingId;
      }

      id = R.id.earn_item_title;
      TextView earnItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (earnItemTitle == null) {
        break missingId;
      }

      return new LayoutEarnItemBinding((LinearLayout) rootView, earnItemDescription, earnItemIcon,
          earnItemTitle);
    }
    // If only the icon is missing, the description lookup succeeds, the icon lookup breaks out
    // with id set to earn_item_icon, and the exception text ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
