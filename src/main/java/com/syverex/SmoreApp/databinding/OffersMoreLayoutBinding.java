/*
 * Wraps the offers_more_layout card and its single image view in a holder with one typed field.
 * inflate builds the tree and passes its root to bind. bind checks for the image by id and throws,
 * naming that id, if it is absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class OffersMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView offerImage;

  private OffersMoreLayoutBinding(@NonNull CardView rootView, @NonNull ImageView offerImage) {
    this.rootView = rootView;
    this.offerImage = offerImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffersMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, if requested, happens after inflation through addView, so bind gets the card
    // rather than the parent.
    View root = inflater.inflate(R.layout.offers_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersMoreLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.offer_image;
    ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
    if (offerImage == null) {
      // With only one lookup there is no need to track which id failed, so the message is built
      // from R.id.offer_image directly.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new OffersMoreLayoutBinding((CardView) rootView, offerImage);
  }
}
