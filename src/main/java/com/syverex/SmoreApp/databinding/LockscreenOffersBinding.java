/*
 * Gives typed access to the views of the lockscreen_offers layout: a LinearLayout root with close
 * and action controls, an attribution text, a RecyclerView, loading and empty-state views, and a
 * provider logo inside its container. Both inflate overloads pass the inflated root to bind. bind
 * resolves nine child ids in a fixed order and constructs the binding only if every one is found.
 * The first id that is missing ends the lookups and is reported by name in a NullPointerException.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final TextView lockscreenOffersButton;

  @NonNull
  public final ImageView lockscreenOffersClose;

  /**
   * Same object as rootView; it names the root, not a child.
   */
  @NonNull
  public final LinearLayout lockscreenOffersLinearLayout;

  @NonNull
  public final RecyclerView lockscreenOffersRecyclerView;

  /**
   * A child LinearLayout found by R.id.losckreen_offers_view, separate from the root.
   */
  @NonNull
  public final LinearLayout losckreenOffersView;

  @NonNull
  public final ProgressBar offersLoading;

  @NonNull
  public final TextView offersNoItems;

  @NonNull
  public final ImageView offersProviderLogo;

  @NonNull
  public final LinearLayout rmnProviderContainer;

  /**
   * Called only from bind once all lookups have succeeded, so every field is non-null.
   */
  private LockscreenOffersBinding(@NonNull LinearLayout rootView, @NonNull TextView attributeText,
      @NonNull TextView lockscreenOffersButton, @NonNull ImageView lockscreenOffersClose,
      @NonNull LinearLayout lockscreenOffersLinearLayout,
      @NonNull RecyclerView lockscreenOffersRecyclerView, @NonNull LinearLayout losckreenOffersView,
      @NonNull ProgressBar offersLoading, @NonNull TextView offersNoItems,
      @NonNull ImageView offersProviderLogo, @NonNull LinearLayout rmnProviderContainer) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.lockscreenOffersButton = lockscreenOffersButton;
    this.lockscreenOffersClose = lockscreenOffersClose;
    this.lockscreenOffersLinearLayout = lockscreenOffersLinearLayout;
    this.lockscreenOffersRecyclerView = lockscreenOffersRecyclerView;
    this.losckreenOffersView = losckreenOffersView;
    this.offersLoading = offersLoading;
    this.offersNoItems = offersNoItems;
    this.offersProviderLogo = offersProviderLogo;
    this.rmnProviderContainer = rmnProviderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, and the root comes back unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for parent but keeps the
    // returned view the layout's own root. Attaching happens next, by hand, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.lockscreen_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenOffersBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks straight to the throw with id on the entry that failed. For
    // example, if the first eight lookups succeed and rmn_provider_container does not, id holds
    // R.id.rmn_provider_container and the message names it.
    missingId: {
      id = R.id.attribute_text;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.lockscreen_offers_button;
      TextView lockscreenOffersButton = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenOffersButton == null) {
        break missingId;
      }

      id = R.id.lockscreen_offers_close;
      ImageView lockscreenOffersClose = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenOffersClose == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so this entry cannot be missing and id is not touched.
      // The cast runs after three lookups, so a missing earlier child is reported first.
      LinearLayout lockscreenOffersLinearLayout = (LinearLayout) rootView;

      id = R.id.lockscreen_offers_recycler_view;
      RecyclerView lockscreenOffersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenOffersRecyclerView == null) {
        break missingId;
      }

      id = R.id.losckreen_offers_view;
      LinearLayout losckreenOffersView = ViewBindings.findChildViewById(rootView, id);
      if (losckreenOffersView == null) {
        break missingId;
      }

      id = R.id.offers_loading;
      ProgressBar offersLoading = ViewBindings.findChildViewById(rootView, id);
      if (offersLoading == null) {
        break missingId;
      }

      id = R.id.offers_no_items;
      TextView offersNoItems = ViewBindings.findChildViewById(rootView, id);
      if (offersNoItems == null) {
        break missingId;
      }

      id = R.id.offers_provider_logo;
      ImageView offersProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (offersProviderLogo == null) {
        break missingId;
      }

      id = R.id.rmn_provider_container;
      LinearLayout rmnProviderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rmnProviderContainer == null) {
        break missingId;
      }

      return new LockscreenOffersBinding((LinearLayout) rootView, attributeText,
          lockscreenOffersButton, lockscreenOffersClose, lockscreenOffersLinearLayout,
          lockscreenOffersRecyclerView, losckreenOffersView, offersLoading, offersNoItems,
          offersProviderLogo, rmnProviderContainer);
    }
    // getResourceName turns the stored int id into its full resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
