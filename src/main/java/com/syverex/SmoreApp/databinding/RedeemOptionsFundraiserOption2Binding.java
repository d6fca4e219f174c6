/*
 * Binds redeem_options_fundraiser_option2, a ConstraintLayout with AutofitTextView children for
 * minimum and name, an ImageView for the organisation image, and a plain View field named view.
 * Construction goes from inflate into bind, or straight to bind for an existing tree. The binding
 * exists only once all four children are resolved, so its public fields are never null.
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

public final class RedeemOptionsFundraiserOption2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView cardViewMinimum;

  @NonNull
  public final AutofitTextView cardViewName;

  @NonNull
  public final ImageView fundraiserOrgImage;

  /**
   * Declared as a plain View, so callers get no subtype methods without casting.
   */
  @NonNull
  public final View view;

  private RedeemOptionsFundraiserOption2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView cardViewMinimum, @NonNull AutofitTextView cardViewName,
      @NonNull ImageView fundraiserOrgImage, @NonNull View view) {
    this.rootView = rootView;
    this.cardViewMinimum = cardViewMinimum;
    this.cardViewName = cardViewName;
    this.fundraiserOrgImage = fundraiserOrgImage;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemOptionsFundraiserOption2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemOptionsFundraiserOption2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the inflater returns it rather than parent. Attachment
    // happens only through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.redeem_options_fundraiser_option2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOptionsFundraiserOption2Binding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.view;
      // The view lookup is last, so a tree missing only this child still fails, with the message
      // naming view after the other three lookups succeeded.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind is given a tree whose root is
      // another type.
      return new RedeemOptionsFundraiserOption2Binding((ConstraintLayout) rootView, cardViewMinimum,
          cardViewName, fundraiserOrgImage, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
