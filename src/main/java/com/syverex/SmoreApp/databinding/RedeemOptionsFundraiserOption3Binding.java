/*
 * Holds typed, final references to the root ConstraintLayout of the
 * redeem_options_fundraiser_option3 layout and to the two AutofitTextViews and the ImageView under
 * it. Both inflate overloads end in bind, which resolves each required id and builds the object
 * only when all three views are found; otherwise it throws, naming the first id that is missing.
 * The constructor is private, so bind is the only way to get an instance.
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

public final class RedeemOptionsFundraiserOption3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView cardViewMinimum;

  @NonNull
  public final AutofitTextView cardViewName;

  @NonNull
  public final ImageView fundraiserOrgImage;

  private RedeemOptionsFundraiserOption3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView cardViewMinimum, @NonNull AutofitTextView cardViewName,
      @NonNull ImageView fundraiserOrgImage) {
    this.rootView = rootView;
    this.cardViewMinimum = cardViewMinimum;
    this.cardViewName = cardViewName;
    this.fundraiserOrgImage = fundraiserOrgImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemOptionsFundraiserOption3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root stays detached, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemOptionsFundraiserOption3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. The real attach is
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.redeem_options_fundraiser_option3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOptionsFundraiserOption3Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the view that came back null. For
    // example, if card_view_name is absent, the message reports card_view_name and
    // fundraiser_org_image is never searched.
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

      // This cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new RedeemOptionsFundraiserOption3Binding((ConstraintLayout) rootView, cardViewMinimum,
          cardViewName, fundraiserOrgImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
