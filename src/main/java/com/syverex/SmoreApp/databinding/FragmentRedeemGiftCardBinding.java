/*
 * Binds the fragment_redeem_gift_card layout, a ScrollView tree, to twenty final fields so callers
 * can set the gift card's texts, image, options and button without calling findViewById. The two
 * inflate overloads build the tree and pass its root to bind; callers can also call bind directly
 * on an existing view. bind looks up each required id once and returns a fully populated instance.
 * If any id is absent, it throws with that id's resource name. The fields are final and set only
 * in the private constructor, so an instance always refers to the same views.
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
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FragmentRedeemGiftCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView extraGuidelines;

  @NonNull
  public final TextView giftCardCashValue;

  @NonNull
  public final LinearLayout giftCardContainer;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final TextView giftCardPointValue;

  @NonNull
  public final LinearLayout giftCardValueContainer;

  @NonNull
  public final AutofitTextView giftCardVendorName;

  @NonNull
  public final TextView googlePlayDisclaimer;

  @NonNull
  public final ImageView imageviewRedeemoptionsGiftcardonsale;

  @NonNull
  public final TextView points;

  @NonNull
  public final Button redeemButton;

  /**
   * redeemFour, redeemOne, redeemThree and redeemTwo are four independent RadioButton fields;
   * nothing here ties them into a group or records a selection.
   */
  @NonNull
  public final RadioButton redeemFour;

  @NonNull
  public final RadioButton redeemOne;

  @NonNull
  public final RadioButton redeemThree;

  @NonNull
  public final RadioButton redeemTwo;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final TextView textviewReedemOnsale;

  /**
   * A CardView from androidx.cardview, bound separately from toggleButtonsGrid so that both the
   * card and the grid can be reached directly.
   */
  @NonNull
  public final CardView toggleButtons;

  /**
   * This is the androidx.gridlayout GridLayout, not android.widget.GridLayout, so code that uses
   * the field must import the androidx class.
   */
  @NonNull
  public final GridLayout toggleButtonsGrid;

  @NonNull
  public final AutofitTextView vendorName;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * argument.
   */
  private FragmentRedeemGiftCardBinding(@NonNull ScrollView rootView,
      @NonNull TextView extraGuidelines, @NonNull TextView giftCardCashValue,
      @NonNull LinearLayout giftCardContainer, @NonNull ImageView giftCardImage,
      @NonNull TextView giftCardPointValue, @NonNull LinearLayout giftCardValueContainer,
      @NonNull AutofitTextView giftCardVendorName, @NonNull TextView googlePlayDisclaimer,
      @NonNull ImageView imageviewRedeemoptionsGiftcardonsale, @NonNull TextView points,
      @NonNull Button redeemButton, @NonNull RadioButton redeemFour,
      @NonNull RadioButton redeemOne, @NonNull RadioButton redeemThree,
      @NonNull RadioButton redeemTwo, @NonNull TextView termsAndConditions,
      @NonNull TextView textviewReedemOnsale, @NonNull CardView toggleButtons,
      @NonNull GridLayout toggleButtonsGrid, @NonNull AutofitTextView vendorName) {
    this.rootView = rootView;
    this.extraGuidelines = extraGuidelines;
    this.giftCardCashValue = giftCardCashValue;
    this.giftCardContainer = giftCardContainer;
    this.giftCardImage = giftCardImage;
    this.giftCardPointValue = giftCardPointValue;
    this.giftCardValueContainer = giftCardValueContainer;
    this.giftCardVendorName = giftCardVendorName;
    this.googlePlayDisclaimer = googlePlayDisclaimer;
    this.imageviewRedeemoptionsGiftcardonsale = imageviewRedeemoptionsGiftcardonsale;
    this.points = points;
    this.redeemButton = redeemButton;
    this.redeemFour = redeemFour;
    this.redeemOne = redeemOne;
    this.redeemThree = redeemThree;
    this.redeemTwo = redeemTwo;
    this.termsAndConditions = termsAndConditions;
    this.textviewReedemOnsale = textviewReedemOnsale;
    this.toggleButtons = toggleButtons;
    this.toggleButtonsGrid = toggleButtonsGrid;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML have no container to
    // apply to and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not parent, comes back; parent, when
    // present, still shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_redeem_gift_card, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here with
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // bind runs on the same root in both the attached and the detached case.
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemGiftCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in alphabetical order of id name, from extra_guidelines to vendor_name. When
    // several ids are missing, the message names the earliest one. For example, with both
    // redeem_four and terms_and_conditions absent, the block breaks at redeem_four and only that
    // name is reported.
    missingId: {
      id = R.id.extra_guidelines;
      TextView extraGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (extraGuidelines == null) {
        break missingId;
      }

      id = R.id.gift_card_cash_value;
      TextView giftCardCashValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardCashValue == null) {
        break missingId;
      }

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

      id = R.id.gift_card_point_value;
      TextView giftCardPointValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPointValue == null) {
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

      id = R.id.google_play_disclaimer;
      TextView googlePlayDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayDisclaimer == null) {
        break missingId;
      }

      id = R.id.imageview_redeemoptions_giftcardonsale;
      // The field and local names keep the resource id's spelling, so searches for the id also
      // find this lookup.
      ImageView imageviewRedeemoptionsGiftcardonsale = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRedeemoptionsGiftcardonsale == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.redeem_button;
      Button redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.redeem_four;
      RadioButton redeemFour = ViewBindings.findChildViewById(rootView, id);
      if (redeemFour == null) {
        break missingId;
      }

      id = R.id.redeem_one;
      RadioButton redeemOne = ViewBindings.findChildViewById(rootView, id);
      if (redeemOne == null) {
        break missingId;
      }

      id = R.id.redeem_three;
      RadioButton redeemThree = ViewBindings.findChildViewById(rootView, id);
      if (redeemThree == null) {
        break missingId;
      }

      id = R.id.redeem_two;
      RadioButton redeemTwo = ViewBindings.findChildViewById(rootView, id);
      if (redeemTwo == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.textview_reedem_onsale;
      // The id is spelled textview_reedem_onsale, and the field textviewReedemOnsale follows it;
      // renaming one without the other breaks this lookup.
      TextView textviewReedemOnsale = ViewBindings.findChildViewById(rootView, id);
      if (textviewReedemOnsale == null) {
        break missingId;
      }

      id = R.id.toggle_buttons;
      CardView toggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtons == null) {
        break missingId;
      }

      id = R.id.toggle_buttons_grid;
      // Each lookup is independent of the others, so whether toggle_buttons_grid is found here
      // does not depend on the toggle_buttons lookup above.
      GridLayout toggleButtonsGrid = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonsGrid == null) {
        break missingId;
      }

      id = R.id.vendor_name;
      AutofitTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after every lookup
      // has succeeded.
      return new FragmentRedeemGiftCardBinding((ScrollView) rootView, extraGuidelines,
          giftCardCashValue, giftCardContainer, giftCardImage, giftCardPointValue,
          giftCardValueContainer, giftCardVendorName, googlePlayDisclaimer,
          imageviewRedeemoptionsGiftcardonsale, points, redeemButton, redeemFour, redeemOne,
          redeemThree, redeemTwo, termsAndConditions, textviewReedemOnsale, toggleButtons,
          toggleButtonsGrid, vendorName);
    }
    // id holds the value assigned just before the break, so the resource name matches the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalling with NullPointerException keeps the promise that bind never returns null or a
    // partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
