/*
 * Binds the redeem_options_item layout to a root LinearLayout plus two TextViews and an ImageView
 * found by the earn_item ids. inflate creates the view tree and passes it to bind. bind requires
 * all three ids to be present under the root, and otherwise throws with the name of the first
 * missing one. Only bind can build an instance, because the constructor is private.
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

public final class RedeemOptionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView earnItemDescription;

  @NonNull
  public final ImageView earnItemIcon;

  @NonNull
  public final TextView earnItemTitle;

  private RedeemOptionsItemBinding(@NonNull LinearLayout rootView,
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
  public static RedeemOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params, but never lets the inflater attach. The
    // conditional addView does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.redeem_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOptionsItemBinding bind(@NonNull View rootView) {
    int id;
    // The order earn_item_description, earn_item_icon, earn_item_title decides which id is
    // reported when several are missing: the first null found breaks out, and id still holds it.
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new RedeemOptionsItemBinding((LinearLayout) rootView, earnItemDescription, earnItemIcon,
          earnItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
