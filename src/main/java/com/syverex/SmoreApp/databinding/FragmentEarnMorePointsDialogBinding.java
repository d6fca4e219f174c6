/*
 * Binds the fragment_earn_more_points_dialog layout, whose top-level view is a LinearLayout rather
 * than the ScrollView used by the other bindings here. A ScrollView appears instead as one of the
 * children, alongside two Buttons, an ImageView and a TextView. inflate produces the tree and
 * passes it to bind, which collects the five children by id and returns a binding only when all
 * are present, otherwise throwing with the name of the first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentEarnMorePointsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEarnMorePoints;

  @NonNull
  public final Button buttonNotNow;

  @NonNull
  public final ImageView imageRedemptionReferralPrompt;

  @NonNull
  public final ScrollView scrollViewReferFriendsDetails;

  @NonNull
  public final TextView textDetailsInfoReferFriend;

  private FragmentEarnMorePointsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEarnMorePoints, @NonNull Button buttonNotNow,
      @NonNull ImageView imageRedemptionReferralPrompt,
      @NonNull ScrollView scrollViewReferFriendsDetails,
      @NonNull TextView textDetailsInfoReferFriend) {
    this.rootView = rootView;
    this.buttonEarnMorePoints = buttonEarnMorePoints;
    this.buttonNotNow = buttonNotNow;
    this.imageRedemptionReferralPrompt = imageRedemptionReferralPrompt;
    this.scrollViewReferFriendsDetails = scrollViewReferFriendsDetails;
    this.textDetailsInfoReferFriend = textDetailsInfoReferFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarnMorePointsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarnMorePointsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added with addView when attachToParent is true; a
    // null parent with a true flag fails there.
    View root = inflater.inflate(R.layout.fragment_earn_more_points_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarnMorePointsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so this first lookup
      // fails and the exception names button_earnMorePoints.
      Button buttonEarnMorePoints = ViewBindings.findChildViewById(rootView,
          R.id.button_earnMorePoints);
      if (buttonEarnMorePoints == null) {
        id = R.id.button_earnMorePoints;
        break missingId;
      }

      Button buttonNotNow = ViewBindings.findChildViewById(rootView, R.id.button_notNow);
      if (buttonNotNow == null) {
        id = R.id.button_notNow;
        break missingId;
      }

      ImageView imageRedemptionReferralPrompt = ViewBindings.findChildViewById(rootView,
          R.id.image_redemption_referral_prompt);
      if (imageRedemptionReferralPrompt == null) {
        id = R.id.image_redemption_referral_prompt;
        break missingId;
      }

      // This ScrollView is a child found by id, not the root, so it can be absent and trigger the
      // exception like any other entry.
      ScrollView scrollViewReferFriendsDetails = ViewBindings.findChildViewById(rootView,
          R.id.scrollView_referFriendsDetails);
      if (scrollViewReferFriendsDetails == null) {
        id = R.id.scrollView_referFriendsDetails;
        break missingId;
      }

      TextView textDetailsInfoReferFriend = ViewBindings.findChildViewById(rootView,
          R.id.text_detailsInfoReferFriend);
      if (textDetailsInfoReferFriend == null) {
        id = R.id.text_detailsInfoReferFriend;
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentEarnMorePointsDialogBinding((LinearLayout) rootView, buttonEarnMorePoints,
          buttonNotNow, imageRedemptionReferralPrompt, scrollViewReferFriendsDetails,
          textDetailsInfoReferFriend);
    }
    // For example, if only text_detailsInfoReferFriend is missing, the first four lookups succeed
    // and the exception message ends with package:id/text_detailsInfoReferFriend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
