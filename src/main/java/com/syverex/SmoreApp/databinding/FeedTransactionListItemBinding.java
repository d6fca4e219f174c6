/*
 * Binds the feed_transaction_list_item resource to typed final fields. The layout is a
 * ConstraintLayout row showing a transaction's image, description, points, timestamp, vendor name
 * and a divider. inflate builds the row detached, optionally adds it to a parent, and hands it to
 * bind. bind finds seven children in a fixed order and throws with the resource name of the first
 * missing one. userImageUserNameContainer is not looked up: bind fills it with the root itself, so
 * it and getRoot refer to the same ConstraintLayout.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FeedTransactionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView giftCardVendorName;

  /**
   * Typed as a plain View, so the divider's concrete class is not checked.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView transactionDescription;

  @NonNull
  public final ImageView transactionImage;

  @NonNull
  public final RelativeLayout transactionImageContainer;

  @NonNull
  public final TextView transactionPoints;

  /**
   * This is the same object as rootView, so a property set through either field changes the one
   * root view.
   */
  @NonNull
  public final ConstraintLayout userImageUserNameContainer;

  private FeedTransactionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView giftCardVendorName, @NonNull View itemDivider,
      @NonNull TextView timestamp, @NonNull TextView transactionDescription,
      @NonNull ImageView transactionImage, @NonNull RelativeLayout transactionImageContainer,
      @NonNull TextView transactionPoints, @NonNull ConstraintLayout userImageUserNameContainer) {
    this.rootView = rootView;
    this.giftCardVendorName = giftCardVendorName;
    this.itemDivider = itemDivider;
    this.timestamp = timestamp;
    this.transactionDescription = transactionDescription;
    this.transactionImage = transactionImage;
    this.transactionImageContainer = transactionImageContainer;
    this.transactionPoints = transactionPoints;
    this.userImageUserNameContainer = userImageUserNameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTransactionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTransactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params here. Attaching waits for the flag check, so a
    // false flag leaves the row free for a parent to add later.
    View root = inflater.inflate(R.layout.feed_transaction_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTransactionListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks out with id still set to that step's ID, skipping the
    // remaining steps.
    missingId: {
      id = R.id.gift_card_vendor_name;
      AutofitTextView giftCardVendorName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardVendorName == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.transaction_description;
      TextView transactionDescription = ViewBindings.findChildViewById(rootView, id);
      if (transactionDescription == null) {
        break missingId;
      }

      id = R.id.transaction_image;
      ImageView transactionImage = ViewBindings.findChildViewById(rootView, id);
      if (transactionImage == null) {
        break missingId;
      }

      id = R.id.transaction_image_container;
      RelativeLayout transactionImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionImageContainer == null) {
        break missingId;
      }

      id = R.id.transaction_points;
      TextView transactionPoints = ViewBindings.findChildViewById(rootView, id);
      if (transactionPoints == null) {
        break missingId;
      }

      // This comes from the root instead of findChildViewById, so no missing-ID check applies. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout userImageUserNameContainer = (ConstraintLayout) rootView;

      return new FeedTransactionListItemBinding((ConstraintLayout) rootView, giftCardVendorName,
          itemDivider, timestamp, transactionDescription, transactionImage,
          transactionImageContainer, transactionPoints, userImageUserNameContainer);
    }
    // For example, a row layout without transaction_points reaches here with id set to
    // R.id.transaction_points, and the message ends in id/transaction_points.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
