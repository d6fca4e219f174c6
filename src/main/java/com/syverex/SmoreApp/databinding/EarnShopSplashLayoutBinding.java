/*
 * Binds a CardView layout to a text view, a logo image and a LinearLayout container. inflate
 * builds the tree, and bind resolves those three children by id. bind throws a
 * NullPointerException naming the first one missing, and otherwise casts the root to CardView and
 * builds the binding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class EarnShopSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final ImageView offersProviderLogo;

  /**
   * Kept as a LinearLayout, so callers can add or remove child views in it directly.
   */
  @NonNull
  public final LinearLayout rmnProviderContainer;

  private EarnShopSplashLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView attributeText, @NonNull ImageView offersProviderLogo,
      @NonNull LinearLayout rmnProviderContainer) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.offersProviderLogo = offersProviderLogo;
    this.rmnProviderContainer = rmnProviderContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnShopSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the card is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnShopSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by addView below, not by the inflater; it throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.earn_shop_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnShopSplashLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      id = R.id.attribute_text;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.offers_provider_logo;
      ImageView offersProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (offersProviderLogo == null) {
        break missingId;
      }

      // This is the last lookup, so a missing container is reported only when the text and logo
      // were both found.
      id = R.id.rmn_provider_container;
      LinearLayout rmnProviderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rmnProviderContainer == null) {
        break missingId;
      }

      return new EarnShopSplashLayoutBinding((CardView) rootView, attributeText, offersProviderLogo,
          rmnProviderContainer);
    }
    // For a missing logo, id holds offers_provider_logo and the message ends in that id's full
    // package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
