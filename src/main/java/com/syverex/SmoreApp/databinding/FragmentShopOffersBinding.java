/*
 * Binds the fragment_shop_offers layout: a FrameLayout root with a ProgressBar and a RecyclerView.
 * inflate creates the layout without attaching it, adds it to parent only on request, and passes
 * the root to bind. bind finds both children by id in order and returns a binding. If a child is
 * missing, it throws a NullPointerException naming the first id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentShopOffersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar offersLoading;

  @NonNull
  public final RecyclerView offersRecyclerView;

  private FragmentShopOffersBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar offersLoading, @NonNull RecyclerView offersRecyclerView) {
    this.rootView = rootView;
    this.offersLoading = offersLoading;
    this.offersRecyclerView = offersRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so a null parent works when attachToParent is false; when
    // attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_shop_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopOffersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.offers_loading;
      ProgressBar offersLoading = ViewBindings.findChildViewById(rootView, id);
      if (offersLoading == null) {
        break missingId;
      }

      id = R.id.offers_recycler_view;
      RecyclerView offersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (offersRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentShopOffersBinding((FrameLayout) rootView, offersLoading,
          offersRecyclerView);
    }
    // If offers_loading is absent, the message names it even when offers_recycler_view is also
    // missing, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
