/*
 * Gives typed access to the single first_item text view of the more_earn_ways_layout layout, whose
 * root is a LinearLayout. Both inflate overloads pass the root to bind. bind either finds that
 * child or throws, naming its id.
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

public final class MoreEarnWaysLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstItem;

  private MoreEarnWaysLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView firstItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreEarnWaysLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreEarnWaysLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_earn_ways_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreEarnWaysLayoutBinding bind(@NonNull View rootView) {
    // With only one lookup, no labeled block or id variable is needed. The same R.id.first_item is
    // used for both the lookup and the error message.
    TextView firstItem = ViewBindings.findChildViewById(rootView, R.id.first_item);
    if (firstItem == null) {
      String missingId = rootView.getResources().getResourceName(R.id.first_item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root passed in is not a LinearLayout.
    return new MoreEarnWaysLayoutBinding((LinearLayout) rootView, firstItem);
  }
}
