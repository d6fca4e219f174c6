/*
 * Binds a CardView layout to two text views. inflate creates the tree and calls bind, which finds
 * both children by id. bind reports the first missing one through a NullPointerException, and
 * otherwise casts the root to CardView and builds the binding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class EarnNewsSplashItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final TextView splashDescriptionText;

  private EarnNewsSplashItemLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView attributeText, @NonNull TextView splashDescriptionText) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.splashDescriptionText = splashDescriptionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnNewsSplashItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the card is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnNewsSplashItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is done by addView below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.earn_news_splash_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnNewsSplashItemLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      // attribute_text is checked first, so when both texts are missing only this id appears in
      // the error.
      id = R.id.attribute_text;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.splash_description_text;
      TextView splashDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (splashDescriptionText == null) {
        break missingId;
      }

      // The cast happens after both lookups; a root other than a CardView throws
      // ClassCastException here.
      return new EarnNewsSplashItemLayoutBinding((CardView) rootView, attributeText,
          splashDescriptionText);
    }
    // For example, a missing description text gives a message ending in the full resource name of
    // splash_description_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
