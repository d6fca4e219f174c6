/*
 * Binds a CardView layout to one image and three text views. inflate produces the tree and passes
 * it to bind, which resolves the children in a fixed order. bind throws on the first missing id,
 * naming it by its full resource name; otherwise it casts the root and constructs the binding
 * once, with fields that never change.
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

public final class EarnShopItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView offerPoints;

  @NonNull
  public final TextView offerSource;

  @NonNull
  public final TextView shopOfferTitle;

  private EarnShopItemLayoutBinding(@NonNull CardView rootView, @NonNull ImageView offerImage,
      @NonNull TextView offerPoints, @NonNull TextView offerSource,
      @NonNull TextView shopOfferTitle) {
    this.rootView = rootView;
    this.offerImage = offerImage;
    this.offerPoints = offerPoints;
    this.offerSource = offerSource;
    this.shopOfferTitle = shopOfferTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnShopItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is detached and has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnShopItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only supplies layout params, and
    // attachToParent then needs that parent for addView.
    View root = inflater.inflate(R.layout.earn_shop_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnShopItemLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      id = R.id.offer_image;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      // Each lookup reassigns id before searching, so id always matches the view being checked
      // when a break occurs.
      id = R.id.offer_points;
      TextView offerPoints = ViewBindings.findChildViewById(rootView, id);
      if (offerPoints == null) {
        break missingId;
      }

      id = R.id.offer_source;
      TextView offerSource = ViewBindings.findChildViewById(rootView, id);
      if (offerSource == null) {
        break missingId;
      }

      id = R.id.shop_offer_title;
      TextView shopOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopOfferTitle == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, and only after all four
      // children were found.
      return new EarnShopItemLayoutBinding((CardView) rootView, offerImage, offerPoints, offerSource,
          shopOfferTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
