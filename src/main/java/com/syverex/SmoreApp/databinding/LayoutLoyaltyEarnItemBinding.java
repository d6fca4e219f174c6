/*
 * Binds a LinearLayout root with description, icon, loyalty and title views. It shares the
 * description, icon and title ids with the earn item layout and adds an earn_item_loyalty text
 * view. inflate creates the tree and defers to bind, which resolves all four children or throws
 * naming the first one not found.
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

public final class LayoutLoyaltyEarnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView earnItemDescription;

  @NonNull
  public final ImageView earnItemIcon;

  /**
   * Text view found under earn_item_loyalty; a layout lacking it makes bind throw even when the
   * other three views exist.
   */
  @NonNull
  public final TextView earnItemLoyalty;

  @NonNull
  public final TextView earnItemTitle;

  private LayoutLoyaltyEarnItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView earnItemDescription, @NonNull ImageView earnItemIcon,
      @NonNull TextView earnItemLoyalty, @NonNull TextView earnItemTitle) {
    this.rootView = rootView;
    this.earnItemDescription = earnItemDescription;
    this.earnItemIcon = earnItemIcon;
    this.earnItemLoyalty = earnItemLoyalty;
    this.earnItemTitle = earnItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoyaltyEarnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoyaltyEarnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; it is honoured by the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loyalty_earn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoyaltyEarnItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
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

      id = R.id.earn_item_loyalty;
      TextView earnItemLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (earnItemLoyalty == null) {
        break missingId;
      }

      id = R.id.earn_item_title;
      TextView earnItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (earnItemTitle == null) {
        break missingId;
      }

      // Cast assumes the inflated root is a LinearLayout; all four children have been found by
      // this point.
      return new LayoutLoyaltyEarnItemBinding((LinearLayout) rootView, earnItemDescription,
          earnItemIcon, earnItemLoyalty, earnItemTitle);
    }
    // The break leaves id at the failed lookup. With description and icon present but the loyalty
    // view missing, the message names earn_item_loyalty and the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
