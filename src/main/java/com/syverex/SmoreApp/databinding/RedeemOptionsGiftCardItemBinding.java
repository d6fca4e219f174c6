/*
 * Wraps the redeem_options_gift_card_item layout, exposing its root LinearLayout and seven typed
 * views: a CardView, the container, three AutofitTextViews and two ImageViews. Either inflate
 * overload inflates without attaching and adds the result to the parent only on request, then
 * hands it to bind. bind checks each required id in a fixed order and creates the immutable
 * binding only if every one resolves.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class RedeemOptionsGiftCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * This is the same object as rootView, because bind fills it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout cardViewContainer;

  @NonNull
  public final AutofitTextView cardViewMinimum;

  @NonNull
  public final AutofitTextView cardViewName;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final AutofitTextView giftCardVendorName;

  @NonNull
  public final ImageView imageviewRedeemoptionsGiftcardonsale;

  private RedeemOptionsGiftCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull LinearLayout cardViewContainer,
      @NonNull AutofitTextView cardViewMinimum, @NonNull AutofitTextView cardViewName,
      @NonNull ImageView giftCardImage, @NonNull AutofitTextView giftCardVendorName,
      @NonNull ImageView imageviewRedeemoptionsGiftcardonsale) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewContainer = cardViewContainer;
    this.cardViewMinimum = cardViewMinimum;
    this.cardViewName = cardViewName;
    this.giftCardImage = giftCardImage;
    this.giftCardVendorName = giftCardVendorName;
    this.imageviewRedeemoptionsGiftcardonsale = imageviewRedeemoptionsGiftcardonsale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemOptionsGiftCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemOptionsGiftCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply while leaving attachment to the explicit
    // addView. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.redeem_options_gift_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOptionsGiftCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id always holds the one being tried. If
    // gift_card_image and gift_card_vendor_name are both missing, only gift_card_image is
    // reported, because the first break skips the rest.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The container is the root view, so it is taken by casting rather than searching. A root
      // that is not a LinearLayout throws ClassCastException here, but only once card_view has
      // been found.
      LinearLayout cardViewContainer = (LinearLayout) rootView;

      id = R.id.card_view_minimum;
      AutofitTextView cardViewMinimum = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMinimum == null) {
        break missingId;
      }

      id = R.id.card_view_name;
      AutofitTextView cardViewName = ViewBindings.findChildViewById(rootView, id);
      if (cardViewName == null) {
        break missingId;
      }

      id = R.id.gift_card_image;
      ImageView giftCardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImage == null) {
        break missingId;
      }

      id = R.id.gift_card_vendor_name;
      AutofitTextView giftCardVendorName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardVendorName == null) {
        break missingId;
      }

      id = R.id.imageview_redeemoptions_giftcardonsale;
      ImageView imageviewRedeemoptionsGiftcardonsale = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRedeemoptionsGiftcardonsale == null) {
        break missingId;
      }

      return new RedeemOptionsGiftCardItemBinding((LinearLayout) rootView, cardView, cardViewContainer,
          cardViewMinimum, cardViewName, giftCardImage, giftCardVendorName,
          imageviewRedeemoptionsGiftcardonsale);
    }
    // The int id is turned into its resource name, in the form package:id/entry, so the
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
