/*
 * Maps the fragment_donate_impact layout onto final typed fields: a ScrollView root with a donate
 * Button, seven TextViews, an ImageView, three RadioButtons, a CardView and a GridLayout. It
 * shares most ids with the fundraiser donate binding but has no foundation_name, and adds
 * fundraiser_reserve_subtitle, fundraiser_subtitle, fundraiser_title and points_per_impact.
 * inflate creates the view tree and forwards it to bind, which may also be called on a tree
 * inflated elsewhere. bind looks up fourteen children in a fixed order and either constructs the
 * binding from all of them or throws for the first one missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class FragmentDonateImpactBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is non-null once construction succeeds, because bind throws before calling
   * the constructor if any lookup returns null.
   */
  @NonNull
  public final Button donateButton;

  @NonNull
  public final TextView foundationDescription;

  @NonNull
  public final TextView fundraiserReserveSubtitle;

  @NonNull
  public final TextView fundraiserSubtitle;

  @NonNull
  public final TextView fundraiserTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsPerImpact;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final RadioButton redeemOne;

  @NonNull
  public final RadioButton redeemThree;

  @NonNull
  public final RadioButton redeemTwo;

  @NonNull
  public final CardView toggleButtons;

  @NonNull
  public final GridLayout toggleButtonsGrid;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentDonateImpactBinding(@NonNull ScrollView rootView, @NonNull Button donateButton,
      @NonNull TextView foundationDescription, @NonNull TextView fundraiserReserveSubtitle,
      @NonNull TextView fundraiserSubtitle, @NonNull TextView fundraiserTitle,
      @NonNull ImageView imageView2, @NonNull TextView points, @NonNull TextView pointsPerImpact,
      @NonNull TextView readMoreTextView, @NonNull RadioButton redeemOne,
      @NonNull RadioButton redeemThree, @NonNull RadioButton redeemTwo,
      @NonNull CardView toggleButtons, @NonNull GridLayout toggleButtonsGrid) {
    this.rootView = rootView;
    this.donateButton = donateButton;
    this.foundationDescription = foundationDescription;
    this.fundraiserReserveSubtitle = fundraiserReserveSubtitle;
    this.fundraiserSubtitle = fundraiserSubtitle;
    this.fundraiserTitle = fundraiserTitle;
    this.imageView2 = imageView2;
    this.points = points;
    this.pointsPerImpact = pointsPerImpact;
    this.readMoreTextView = readMoreTextView;
    this.redeemOne = redeemOne;
    this.redeemThree = redeemThree;
    this.redeemTwo = redeemTwo;
    this.toggleButtons = toggleButtons;
    this.toggleButtonsGrid = toggleButtonsGrid;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDonateImpactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDonateImpactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the new view detached; parent only lends layout
    // parameters, and the explicit addView attaches it on request, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_donate_impact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDonateImpactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup either yields a view or sets id and breaks out of the labeled block, skipping
    // the remaining lookups and the constructor.
    missingId: {
      Button donateButton = ViewBindings.findChildViewById(rootView, R.id.donate_button);
      if (donateButton == null) {
        id = R.id.donate_button;
        break missingId;
      }

      TextView foundationDescription = ViewBindings.findChildViewById(rootView,
          R.id.foundation_description);
      if (foundationDescription == null) {
        id = R.id.foundation_description;
        break missingId;
      }

      // findChildViewById returns null for an id that is absent beneath rootView, and that null is
      // what triggers the break.
      TextView fundraiserReserveSubtitle = ViewBindings.findChildViewById(rootView,
          R.id.fundraiser_reserve_subtitle);
      if (fundraiserReserveSubtitle == null) {
        id = R.id.fundraiser_reserve_subtitle;
        break missingId;
      }

      TextView fundraiserSubtitle = ViewBindings.findChildViewById(rootView,
          R.id.fundraiser_subtitle);
      if (fundraiserSubtitle == null) {
        id = R.id.fundraiser_subtitle;
        break missingId;
      }

      TextView fundraiserTitle = ViewBindings.findChildViewById(rootView, R.id.fundraiser_title);
      if (fundraiserTitle == null) {
        id = R.id.fundraiser_title;
        break missingId;
      }

      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        id = R.id.imageView2;
        break missingId;
      }

      TextView points = ViewBindings.findChildViewById(rootView, R.id.points);
      if (points == null) {
        id = R.id.points;
        break missingId;
      }

      TextView pointsPerImpact = ViewBindings.findChildViewById(rootView, R.id.points_per_impact);
      if (pointsPerImpact == null) {
        id = R.id.points_per_impact;
        break missingId;
      }

      TextView readMoreTextView = ViewBindings.findChildViewById(rootView, R.id.read_more_text_view);
      if (readMoreTextView == null) {
        id = R.id.read_more_text_view;
        break missingId;
      }

      RadioButton redeemOne = ViewBindings.findChildViewById(rootView, R.id.redeem_one);
      if (redeemOne == null) {
        id = R.id.redeem_one;
        break missingId;
      }

      RadioButton redeemThree = ViewBindings.findChildViewById(rootView, R.id.redeem_three);
      if (redeemThree == null) {
        id = R.id.redeem_three;
        break missingId;
      }

      RadioButton redeemTwo = ViewBindings.findChildViewById(rootView, R.id.redeem_two);
      if (redeemTwo == null) {
        id = R.id.redeem_two;
        break missingId;
      }

      // The result is assigned to a CardView without a type check at the lookup, so a view of
      // another class at toggle_buttons throws ClassCastException here rather than the
      // missing-view exception.
      CardView toggleButtons = ViewBindings.findChildViewById(rootView, R.id.toggle_buttons);
      if (toggleButtons == null) {
        id = R.id.toggle_buttons;
        break missingId;
      }

      GridLayout toggleButtonsGrid = ViewBindings.findChildViewById(rootView,
          R.id.toggle_buttons_grid);
      if (toggleButtonsGrid == null) {
        id = R.id.toggle_buttons_grid;
        break missingId;
      }

      // The cast needs the layout's outermost view to be a ScrollView.
      return new FragmentDonateImpactBinding((ScrollView) rootView, donateButton,
          foundationDescription, fundraiserReserveSubtitle, fundraiserSubtitle, fundraiserTitle,
          imageView2, points, pointsPerImpact, readMoreTextView, redeemOne, redeemThree, redeemTwo,
          toggleButtons, toggleButtonsGrid);
    }
    // Example: a tree with every view except points_per_impact passes the first seven checks and
    // breaks at the eighth with id set to R.id.points_per_impact, and the exception message is the
    // prefix followed by that id's resource name, package:id/points_per_impact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
