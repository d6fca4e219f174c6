/*
 * Holds typed references to the views of the fragment_redeem layout, rooted at a ScrollView, so
 * callers reach each widget through a final field instead of looking it up by id. Callers get an
 * instance from inflate, which builds the view tree and passes its root to bind, or they call bind
 * directly on a tree they already have. bind resolves all thirteen required child ids in a fixed
 * order. It then either returns a binding whose fields are all non-null or throws with the name of
 * the id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FragmentRedeemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout giftCardContainer;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final LinearLayout giftCardValueContainer;

  @NonNull
  public final AutofitTextView giftCardVendorName;

  @NonNull
  public final TextView points;

  /**
   * The four radio buttons redeemAll, redeemFive, redeemOne and redeemTen are separate fields;
   * this class neither groups them nor tracks which one is checked.
   */
  @NonNull
  public final RadioButton redeemAll;

  @NonNull
  public final TextView redeemAmazon;

  @NonNull
  public final Button redeemButton;

  @NonNull
  public final RadioButton redeemFive;

  @NonNull
  public final RadioButton redeemOne;

  @NonNull
  public final RadioButton redeemTen;

  @NonNull
  public final TextView redeemableValue;

  @NonNull
  public final AutofitTextView vendorName;

  /**
   * Private so that every instance comes from bind, which passes only views it has already found.
   */
  private FragmentRedeemBinding(@NonNull ScrollView rootView, @NonNull LinearLayout giftCardContainer,
      @NonNull ImageView giftCardImage, @NonNull LinearLayout giftCardValueContainer,
      @NonNull AutofitTextView giftCardVendorName, @NonNull TextView points,
      @NonNull RadioButton redeemAll, @NonNull TextView redeemAmazon, @NonNull Button redeemButton,
      @NonNull RadioButton redeemFive, @NonNull RadioButton redeemOne,
      @NonNull RadioButton redeemTen, @NonNull TextView redeemableValue,
      @NonNull AutofitTextView vendorName) {
    this.rootView = rootView;
    this.giftCardContainer = giftCardContainer;
    this.giftCardImage = giftCardImage;
    this.giftCardValueContainer = giftCardValueContainer;
    this.giftCardVendorName = giftCardVendorName;
    this.points = points;
    this.redeemAll = redeemAll;
    this.redeemAmazon = redeemAmazon;
    this.redeemButton = redeemButton;
    this.redeemFive = redeemFive;
    this.redeemOne = redeemOne;
    this.redeemTen = redeemTen;
    this.redeemableValue = redeemableValue;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout parameters from, and the new
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent; a non-null parent still supplies layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_redeem, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the id that
    // failed. For example, if gift_card_container is found but gift_card_image is not, id equals
    // R.id.gift_card_image when control leaves the block.
    missingId: {
      id = R.id.gift_card_container;
      LinearLayout giftCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftCardContainer == null) {
        break missingId;
      }

      id = R.id.gift_card_image;
      ImageView giftCardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImage == null) {
        break missingId;
      }

      id = R.id.gift_card_value_container;
      LinearLayout giftCardValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftCardValueContainer == null) {
        break missingId;
      }

      id = R.id.gift_card_vendor_name;
      AutofitTextView giftCardVendorName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardVendorName == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.redeem_all;
      RadioButton redeemAll = ViewBindings.findChildViewById(rootView, id);
      if (redeemAll == null) {
        break missingId;
      }

      id = R.id.redeem_amazon;
      TextView redeemAmazon = ViewBindings.findChildViewById(rootView, id);
      if (redeemAmazon == null) {
        break missingId;
      }

      id = R.id.redeem_button;
      Button redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.redeem_five;
      RadioButton redeemFive = ViewBindings.findChildViewById(rootView, id);
      if (redeemFive == null) {
        break missingId;
      }

      id = R.id.redeem_one;
      RadioButton redeemOne = ViewBindings.findChildViewById(rootView, id);
      if (redeemOne == null) {
        break missingId;
      }

      id = R.id.redeem_ten;
      RadioButton redeemTen = ViewBindings.findChildViewById(rootView, id);
      if (redeemTen == null) {
        break missingId;
      }

      id = R.id.redeemable_value;
      TextView redeemableValue = ViewBindings.findChildViewById(rootView, id);
      if (redeemableValue == null) {
        break missingId;
      }

      id = R.id.vendor_name;
      AutofitTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type makes it throw
      // ClassCastException even though all lookups succeeded.
      return new FragmentRedeemBinding((ScrollView) rootView, giftCardContainer, giftCardImage,
          giftCardValueContainer, giftCardVendorName, points, redeemAll, redeemAmazon, redeemButton,
          redeemFive, redeemOne, redeemTen, redeemableValue, vendorName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so no caller ever receives a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
