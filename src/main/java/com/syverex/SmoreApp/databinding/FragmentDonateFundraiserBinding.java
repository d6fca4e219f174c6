/*
 * Exposes the fragment_donate_fundraiser layout as final typed fields: a ScrollView root holding a
 * donate Button, four TextViews, an ImageView, three RadioButtons, and a CardView and GridLayout
 * used as toggle containers. The two inflate methods inflate that layout and pass the result to
 * bind, which can also be used directly on an already inflated tree. bind fetches eleven children
 * by id, one after another, and either builds the binding from all of them or throws naming the
 * first that was not found. The fields are final and set only in the constructor.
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

public final class FragmentDonateFundraiserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button donateButton;

  @NonNull
  public final TextView foundationDescription;

  @NonNull
  public final TextView foundationName;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView points;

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

  private FragmentDonateFundraiserBinding(@NonNull ScrollView rootView,
      @NonNull Button donateButton, @NonNull TextView foundationDescription,
      @NonNull TextView foundationName, @NonNull ImageView imageView2, @NonNull TextView points,
      @NonNull TextView readMoreTextView, @NonNull RadioButton redeemOne,
      @NonNull RadioButton redeemThree, @NonNull RadioButton redeemTwo,
      @NonNull CardView toggleButtons, @NonNull GridLayout toggleButtonsGrid) {
    this.rootView = rootView;
    this.donateButton = donateButton;
    this.foundationDescription = foundationDescription;
    this.foundationName = foundationName;
    this.imageView2 = imageView2;
    this.points = points;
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
  public static FragmentDonateFundraiserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDonateFundraiserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater does not attach the view; the parent, if given, only
    // supplies layout parameters, and addView below attaches it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_donate_fundraiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDonateFundraiserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails stores its id and breaks out of this block to the throw below;
    // reaching the return means all eleven views were found.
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

      TextView foundationName = ViewBindings.findChildViewById(rootView, R.id.foundation_name);
      if (foundationName == null) {
        id = R.id.foundation_name;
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

      // redeem_three is checked before redeem_two, so if both are missing the exception names
      // redeem_three.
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

      // The lookup result is assigned to CardView without a check inside findChildViewById, so a
      // view of another class at toggle_buttons surfaces as a ClassCastException here rather than
      // the missing-view exception.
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

      // Casting requires the layout's top-level element to be a ScrollView.
      return new FragmentDonateFundraiserBinding((ScrollView) rootView, donateButton,
          foundationDescription, foundationName, imageView2, points, readMoreTextView, redeemOne,
          redeemThree, redeemTwo, toggleButtons, toggleButtonsGrid);
    }
    // For example, if read_more_text_view is the first id not found, the first five lookups
    // succeed, id holds R.id.read_more_text_view, and the message ends with its resource name in
    // the form package:id/read_more_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
