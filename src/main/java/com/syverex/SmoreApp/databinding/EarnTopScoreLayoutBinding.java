/*
 * Binds the earn_top_score_layout resource to typed fields: two text views and an inner
 * LinearLayout called wrapper, all held under a LinearLayout root. Both inflate overloads end in
 * bind, which looks up each child by ID in a fixed order and stops at the first one not found. The
 * constructor is private, so instances come only from inflate or bind, and every field is set once
 * and is non-null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class EarnTopScoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView earnTotalPoints;

  @NonNull
  public final TextView earnTotalPointsText;

  @NonNull
  public final LinearLayout wrapper;

  private EarnTopScoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView earnTotalPoints, @NonNull TextView earnTotalPointsText,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.earnTotalPoints = earnTotalPoints;
    this.earnTotalPointsText = earnTotalPointsText;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnTopScoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnTopScoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching happens on the next line, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.earn_top_score_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnTopScoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that was not
    // found. If earn_total_points_text is missing, for example, the message names
    // earn_total_points_text.
    missingId: {
      id = R.id.earn_total_points;
      TextView earnTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (earnTotalPoints == null) {
        break missingId;
      }

      id = R.id.earn_total_points_text;
      TextView earnTotalPointsText = ViewBindings.findChildViewById(rootView, id);
      if (earnTotalPointsText == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new EarnTopScoreLayoutBinding((LinearLayout) rootView, earnTotalPoints,
          earnTotalPointsText, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
