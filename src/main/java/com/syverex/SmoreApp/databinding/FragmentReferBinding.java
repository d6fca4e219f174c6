/*
 * Wraps the views of the fragment_refer layout so code can reach them without repeated id lookups.
 * Both inflate overloads build the view tree from that layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order and keeps it in a public final field. It
 * stops at the first id that finds no view and throws a NullPointerException naming that id, so a
 * returned binding always has every field set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.BottomSheetLayoutEx;

import me.grantland.widget.AutofitTextView;

/**
 * Holds only view references; all fields are final and assigned once by the private constructor,
 * which only bind calls.
 */
public final class FragmentReferBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every other field was found by searching the
   * views under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomSheetLayoutEx bottomSheetReferFriend;

  @NonNull
  public final Button buttonShareReferralCode;

  @NonNull
  public final AutofitTextView fragmentReferReferralMaxFriends;

  @NonNull
  public final AutofitTextView fragmentReferReferralPoints;

  @NonNull
  public final LinearLayout personIconContainer;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView referDetailsText;

  @NonNull
  public final CardView referFriendsCardview;

  @NonNull
  public final TableLayout referFriendsTable;

  @NonNull
  public final LinearLayout referNoPointsLayout;

  @NonNull
  public final ImageView referPersonIcon;

  @NonNull
  public final LinearLayout referPointsReceivedLayout;

  @NonNull
  public final TextView referPointsReceivedText;

  @NonNull
  public final TextView textReferralCode;

  private FragmentReferBinding(@NonNull FrameLayout rootView,
      @NonNull BottomSheetLayoutEx bottomSheetReferFriend, @NonNull Button buttonShareReferralCode,
      @NonNull AutofitTextView fragmentReferReferralMaxFriends,
      @NonNull AutofitTextView fragmentReferReferralPoints,
      @NonNull LinearLayout personIconContainer, @NonNull ProgressBar progressLoading,
      @NonNull TextView referDetailsText, @NonNull CardView referFriendsCardview,
      @NonNull TableLayout referFriendsTable, @NonNull LinearLayout referNoPointsLayout,
      @NonNull ImageView referPersonIcon, @NonNull LinearLayout referPointsReceivedLayout,
      @NonNull TextView referPointsReceivedText, @NonNull TextView textReferralCode) {
    this.rootView = rootView;
    this.bottomSheetReferFriend = bottomSheetReferFriend;
    this.buttonShareReferralCode = buttonShareReferralCode;
    this.fragmentReferReferralMaxFriends = fragmentReferReferralMaxFriends;
    this.fragmentReferReferralPoints = fragmentReferReferralPoints;
    this.personIconContainer = personIconContainer;
    this.progressLoading = progressLoading;
    this.referDetailsText = referDetailsText;
    this.referFriendsCardview = referFriendsCardview;
    this.referFriendsTable = referFriendsTable;
    this.referNoPointsLayout = referNoPointsLayout;
    this.referPersonIcon = referPersonIcon;
    this.referPointsReceivedLayout = referPointsReceivedLayout;
    this.referPointsReceivedText = referPointsReceivedText;
    this.textReferralCode = textReferralCode;
  }

  /**
   * Returns the same FrameLayout that bind received, typed narrower than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and the
   * caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater only supplies layout params, because the inflater is always
   * told not to attach. Attaching is done separately by addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout containing all fourteen listed ids; the FrameLayout cast
   * happens only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentReferBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names exactly the view that
    // was not found.
    int id;
    // A failed lookup breaks out of this labelled block instead of returning, and only full
    // success reaches the constructor call at its end. Example: if bottomSheet_referFriend is
    // found but button_shareReferralCode is not, the break leaves id at
    // R.id.button_shareReferralCode and the remaining twelve ids are never searched.
    missingId: {
      id = R.id.bottomSheet_referFriend;
      // findChildViewById searches the views under rootView and yields null when none has this id.
      // The result is typed by the variable it is assigned to, so a view with this id but of
      // another class fails with ClassCastException.
      BottomSheetLayoutEx bottomSheetReferFriend = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetReferFriend == null) {
        break missingId;
      }

      id = R.id.button_shareReferralCode;
      Button buttonShareReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareReferralCode == null) {
        break missingId;
      }

      id = R.id.fragment_refer_referral_max_friends;
      AutofitTextView fragmentReferReferralMaxFriends = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferReferralMaxFriends == null) {
        break missingId;
      }

      id = R.id.fragment_refer_referral_points;
      AutofitTextView fragmentReferReferralPoints = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferReferralPoints == null) {
        break missingId;
      }

      id = R.id.person_icon_container;
      LinearLayout personIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (personIconContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.refer_details_text;
      TextView referDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (referDetailsText == null) {
        break missingId;
      }

      id = R.id.refer_friends_cardview;
      CardView referFriendsCardview = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsCardview == null) {
        break missingId;
      }

      id = R.id.refer_friends_table;
      TableLayout referFriendsTable = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTable == null) {
        break missingId;
      }

      id = R.id.refer_no_points_layout;
      LinearLayout referNoPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (referNoPointsLayout == null) {
        break missingId;
      }

      id = R.id.refer_person_icon;
      ImageView referPersonIcon = ViewBindings.findChildViewById(rootView, id);
      if (referPersonIcon == null) {
        break missingId;
      }

      id = R.id.refer_points_received_layout;
      LinearLayout referPointsReceivedLayout = ViewBindings.findChildViewById(rootView, id);
      if (referPointsReceivedLayout == null) {
        break missingId;
      }

      id = R.id.refer_points_received_text;
      TextView referPointsReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (referPointsReceivedText == null) {
        break missingId;
      }

      id = R.id.text_referralCode;
      TextView textReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (textReferralCode == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's root is some other view
      // type.
      return new FragmentReferBinding((FrameLayout) rootView, bottomSheetReferFriend,
          buttonShareReferralCode, fragmentReferReferralMaxFriends, fragmentReferReferralPoints,
          personIconContainer, progressLoading, referDetailsText, referFriendsCardview,
          referFriendsTable, referNoPointsLayout, referPersonIcon, referPointsReceivedLayout,
          referPointsReceivedText, textReferralCode);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at binding time, not later at the first use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
