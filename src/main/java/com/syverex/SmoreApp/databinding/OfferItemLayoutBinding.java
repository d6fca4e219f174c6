/*
 * Holds typed references to the image, points, source and title views of the offer_item_layout
 * card. Inflation goes through inflate, which hands the new root to bind, and bind can also wrap a
 * root inflated elsewhere. The four children are looked up by id in a fixed order. The first one
 * absent stops the search and becomes the id named in the thrown NullPointerException.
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

public final class OfferItemLayoutBinding implements ViewBinding {
  /**
   * Unlike the news item binding, the root card has no public field of its own and is reached only
   * through getRoot.
   */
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

  private OfferItemLayoutBinding(@NonNull CardView rootView, @NonNull ImageView offerImage,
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
  public static OfferItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the card itself. With attachToParent
    // true the card is then added to the parent, which must not be null.
    View root = inflater.inflate(R.layout.offer_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.offer_image;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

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

      return new OfferItemLayoutBinding((CardView) rootView, offerImage, offerPoints, offerSource,
          shopOfferTitle);
    }
    // Example: with offer_image present but offer_points and offer_source both missing, only
    // offer_points is reported, because the block exits at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
