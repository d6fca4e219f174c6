/*
 * Binds the fragment_redeem_options layout, whose root is a LinearLayout, to typed fields. These
 * include a nested RedeemOptionsItemBinding for the donation option, a RecyclerView, two
 * Guidelines and two TextViews. bind looks up each id in turn and builds the nested binding as
 * soon as its view is found, then returns the instance or throws with the name of the missing id.
 * inflate only creates the tree and delegates to bind.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentRedeemOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a binding rather than a View: it is built by RedeemOptionsItemBinding.bind from the
   * view found under donation_option_layout, so callers reach the included item's widgets through
   * it.
   */
  @NonNull
  public final RedeemOptionsItemBinding donationOptionLayout;

  @NonNull
  public final Guideline endGuideline;

  /**
   * The RecyclerView is only bound here; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView mainOptionsRecycler;

  @NonNull
  public final TextView points;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textviewRedeemoptionsAffordability;

  /**
   * Private, so instances come only from bind after every lookup and the nested bind have
   * completed.
   */
  private FragmentRedeemOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RedeemOptionsItemBinding donationOptionLayout, @NonNull Guideline endGuideline,
      @NonNull RecyclerView mainOptionsRecycler, @NonNull TextView points,
      @NonNull Guideline startGuideline, @NonNull TextView textviewRedeemoptionsAffordability) {
    this.rootView = rootView;
    this.donationOptionLayout = donationOptionLayout;
    this.endGuideline = endGuideline;
    this.mainOptionsRecycler = mainOptionsRecycler;
    this.points = points;
    this.startGuideline = startGuideline;
    this.textviewRedeemoptionsAffordability = textviewRedeemoptionsAffordability;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root is returned even when a parent supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_redeem_options, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemOptionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.donation_option_layout;
      // Looked up as a plain View because only the nested bind needs it, and that method takes a
      // View.
      View donationOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (donationOptionLayout == null) {
        break missingId;
      }
      // The nested bind runs before end_guideline and the later ids are checked. Anything it
      // throws propagates straight out of this method, so the missing-id message below is not
      // built for it.
      RedeemOptionsItemBinding binding_donationOptionLayout = RedeemOptionsItemBinding.bind(donationOptionLayout);

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.main_options_recycler;
      RecyclerView mainOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainOptionsRecycler == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.textview_redeemoptions_affordability;
      TextView textviewRedeemoptionsAffordability = ViewBindings.findChildViewById(rootView, id);
      if (textviewRedeemoptionsAffordability == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentRedeemOptionsBinding((LinearLayout) rootView, binding_donationOptionLayout,
          endGuideline, mainOptionsRecycler, points, startGuideline,
          textviewRedeemoptionsAffordability);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
