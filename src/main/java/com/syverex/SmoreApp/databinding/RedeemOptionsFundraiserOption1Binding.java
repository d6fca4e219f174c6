/*
 * Binds redeem_options_fundraiser_option1, a ConstraintLayout with three AutofitTextView children
 * for minimum, name and description plus an ImageView for the organisation image. Either inflate
 * overload routes to bind. The overload with parent and flag appends the root to parent only when
 * attachToParent is true. bind requires all four children and returns no partial binding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class RedeemOptionsFundraiserOption1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView cardViewMinimum;

  @NonNull
  public final AutofitTextView cardViewName;

  @NonNull
  public final AutofitTextView fundraiserDecription;

  @NonNull
  public final ImageView fundraiserOrgImage;

  private RedeemOptionsFundraiserOption1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView cardViewMinimum, @NonNull AutofitTextView cardViewName,
      @NonNull AutofitTextView fundraiserDecription, @NonNull ImageView fundraiserOrgImage) {
    this.rootView = rootView;
    this.cardViewMinimum = cardViewMinimum;
    this.cardViewName = cardViewName;
    this.fundraiserDecription = fundraiserDecription;
    this.fundraiserOrgImage = fundraiserOrgImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemOptionsFundraiserOption1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemOptionsFundraiserOption1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot keeps the inflater's return value equal to the new root. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.redeem_options_fundraiser_option1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOptionsFundraiserOption1Binding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before calling findChildViewById. So when fundraiser_decription is
    // absent, the break leaves id at R.id.fundraiser_decription and the message names that entry,
    // while fundraiser_org_image is not searched.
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

      id = R.id.fundraiser_decription;
      AutofitTextView fundraiserDecription = ViewBindings.findChildViewById(rootView, id);
      if (fundraiserDecription == null) {
        break missingId;
      }

      id = R.id.fundraiser_org_image;
      ImageView fundraiserOrgImage = ViewBindings.findChildViewById(rootView, id);
      if (fundraiserOrgImage == null) {
        break missingId;
      }

      return new RedeemOptionsFundraiserOption1Binding((ConstraintLayout) rootView,
          cardViewMinimum, cardViewName, fundraiserDecription, fundraiserOrgImage);
    }
    // The id is converted to its package:type/entry resource name so the exception identifies the
    // view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
