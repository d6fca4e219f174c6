/*
 * Binds the settings item layout, whose root is a CardView holding an image view and two text
 * views. The inflate overloads build the tree and pass its root to bind, which resolves the three
 * children by id in a fixed order and throws on the first that is missing. The root is exposed
 * twice: privately through getRoot and publicly as accountChangeLockscreen.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind assigns the root view to it rather than looking up a child.
   */
  @NonNull
  public final CardView accountChangeLockscreen;

  @NonNull
  public final ImageView itemSettingsIcon;

  @NonNull
  public final TextView itemSettingsSubtitle;

  @NonNull
  public final TextView itemSettingsTitle;

  private ItemSettingsBinding(@NonNull CardView rootView,
      @NonNull CardView accountChangeLockscreen, @NonNull ImageView itemSettingsIcon,
      @NonNull TextView itemSettingsSubtitle, @NonNull TextView itemSettingsTitle) {
    this.rootView = rootView;
    this.accountChangeLockscreen = accountChangeLockscreen;
    this.itemSettingsIcon = itemSettingsIcon;
    this.itemSettingsSubtitle = itemSettingsSubtitle;
    this.itemSettingsTitle = itemSettingsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use it for layout parameters while false defers attaching.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a CardView fails here with a
    // ClassCastException instead of reaching the missing-id path.
    CardView accountChangeLockscreen = (CardView) rootView;

    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_settings_icon;
      ImageView itemSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsIcon == null) {
        break missingId;
      }

      id = R.id.item_settings_subtitle;
      TextView itemSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.item_settings_title;
      TextView itemSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsTitle == null) {
        break missingId;
      }

      return new ItemSettingsBinding((CardView) rootView, accountChangeLockscreen, itemSettingsIcon,
          itemSettingsSubtitle, itemSettingsTitle);
    }
    // id still holds the lookup that failed. For example, with the title view absent, the message
    // ends in the resource name of item_settings_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
