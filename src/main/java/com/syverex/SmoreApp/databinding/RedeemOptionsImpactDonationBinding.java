/*
 * Binds the redeem_options_impact_donation layout. It keeps its root ConstraintLayout and four
 * descendants: two AutofitTextViews, an ImageView and a plain TextView. The inflate overloads
 * produce the root view and delegate to bind, which looks up the four ids one after another and
 * fails fast with a NullPointerException naming the first that is absent. Fields are final and set
 * once, in the private constructor.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class RedeemOptionsImpactDonationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView cardViewMinimum;

  @NonNull
  public final AutofitTextView cardViewName;

  @NonNull
  public final ImageView fundraiserOrgImage;

  @NonNull
  public final TextView fundraiserSmallExplanation;

  private RedeemOptionsImpactDonationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView cardViewMinimum, @NonNull AutofitTextView cardViewName,
      @NonNull ImageView fundraiserOrgImage, @NonNull TextView fundraiserSmallExplanation) {
    this.rootView = rootView;
    this.cardViewMinimum = cardViewMinimum;
    this.cardViewName = cardViewName;
    this.fundraiserOrgImage = fundraiserOrgImage;
    this.fundraiserSmallExplanation = fundraiserSmallExplanation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemOptionsImpactDonationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemOptionsImpactDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at inflation time. Attachment happens afterwards
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.redeem_options_impact_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOptionsImpactDonationBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the lookup that failed. For example, if only
    // fundraiser_small_explanation is missing, all three earlier views resolve and the message
    // names that last id.
    missingId: {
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

      id = R.id.fundraiser_org_image;
      ImageView fundraiserOrgImage = ViewBindings.findChildViewById(rootView, id);
      if (fundraiserOrgImage == null) {
        break missingId;
      }

      id = R.id.fundraiser_small_explanation;
      // The found view is cast to TextView on assignment, so a view with this id that is not a
      // TextView throws ClassCastException instead of the missing-view error.
      TextView fundraiserSmallExplanation = ViewBindings.findChildViewById(rootView, id);
      if (fundraiserSmallExplanation == null) {
        break missingId;
      }

      return new RedeemOptionsImpactDonationBinding((ConstraintLayout) rootView, cardViewMinimum,
          cardViewName, fundraiserOrgImage, fundraiserSmallExplanation);
    }
    // getResourceName yields the full package:id/entry name, so the message identifies the
    // layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
