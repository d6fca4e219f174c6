/*
 * Binds the refer_friends_table_row layout, whose root is a RelativeLayout. It holds six
 * descendants: the title, subtitle and points AutofitTextViews, a circle ImageView, a nested
 * RelativeLayout container and a separator View. Both inflate overloads lead to bind, which
 * resolves the six ids in a fixed order and constructs the binding only once every one is found. A
 * missing id ends in a NullPointerException that carries its resource name.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class ReferFriendsTableRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutofitTextView referFriendsTableRowPoints;

  @NonNull
  public final ImageView referFriendsTableRowPointsCircle;

  /**
   * This is a separate RelativeLayout found by id under the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout referFriendsTableRowPointsContainer;

  /**
   * It is typed as plain View, so any kind of view carrying this id satisfies the lookup without a
   * type mismatch.
   */
  @NonNull
  public final View referFriendsTableRowSeparator;

  @NonNull
  public final AutofitTextView referFriendsTableRowSubtitle;

  @NonNull
  public final AutofitTextView referFriendsTableRowTitle;

  private ReferFriendsTableRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AutofitTextView referFriendsTableRowPoints,
      @NonNull ImageView referFriendsTableRowPointsCircle,
      @NonNull RelativeLayout referFriendsTableRowPointsContainer,
      @NonNull View referFriendsTableRowSeparator,
      @NonNull AutofitTextView referFriendsTableRowSubtitle,
      @NonNull AutofitTextView referFriendsTableRowTitle) {
    this.rootView = rootView;
    this.referFriendsTableRowPoints = referFriendsTableRowPoints;
    this.referFriendsTableRowPointsCircle = referFriendsTableRowPointsCircle;
    this.referFriendsTableRowPointsContainer = referFriendsTableRowPointsContainer;
    this.referFriendsTableRowSeparator = referFriendsTableRowSeparator;
    this.referFriendsTableRowSubtitle = referFriendsTableRowSubtitle;
    this.referFriendsTableRowTitle = referFriendsTableRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferFriendsTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferFriendsTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only borrows the parent's layout params. The addView below
    // performs the attach, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.refer_friends_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferFriendsTableRowBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the six lookups, and a break leaves it on the failed one.
    // If the points circle is missing, the error names refer_friends_table_row_points_circle, and
    // the container, separator, subtitle and title are never looked up.
    missingId: {
      id = R.id.refer_friends_table_row_points;
      AutofitTextView referFriendsTableRowPoints = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowPoints == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_points_circle;
      ImageView referFriendsTableRowPointsCircle = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowPointsCircle == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_points_container;
      // The found view must be a RelativeLayout or a subclass, or the assignment throws
      // ClassCastException.
      RelativeLayout referFriendsTableRowPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowPointsContainer == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_separator;
      View referFriendsTableRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowSeparator == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_subtitle;
      AutofitTextView referFriendsTableRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowSubtitle == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_title;
      AutofitTextView referFriendsTableRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ReferFriendsTableRowBinding((RelativeLayout) rootView,
          referFriendsTableRowPoints, referFriendsTableRowPointsCircle,
          referFriendsTableRowPointsContainer, referFriendsTableRowSeparator,
          referFriendsTableRowSubtitle, referFriendsTableRowTitle);
    }
    // The id is converted to a readable package:id/entry name before the exception is raised, so
    // the failure points at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
