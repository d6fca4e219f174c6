/*
 * Binds the feed_transaction_history_header resource to typed fields. The layout is a
 * ConstraintLayout with a plain TextView and an AutofitTextView for the points total. inflate
 * creates the root detached, optionally adds it to the parent, and passes it to bind. bind
 * resolves both IDs in order and throws on the first one missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FeedTransactionHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final AutofitTextView totalPoints;

  private FeedTransactionHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTextView, @NonNull AutofitTextView totalPoints) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.totalPoints = totalPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTransactionHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTransactionHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView runs when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.feed_transaction_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTransactionHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the shared throw can name it; bottomTextView is checked
    // before total_points.
    missingId: {
      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.total_points;
      AutofitTextView totalPoints = ViewBindings.findChildViewById(rootView, id);
      if (totalPoints == null) {
        break missingId;
      }

      // The root view itself is stored as rootView and is what getRoot returns.
      return new FeedTransactionHistoryHeaderBinding((ConstraintLayout) rootView, bottomTextView,
          totalPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
