/*
 * Binds the view_stock_ad_first layout, a LinearLayout root holding one ImageView, to typed fields
 * so callers reach the image without an ID lookup. Both inflate overloads end in bind, which can
 * also wrap a view inflated elsewhere.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ViewStockAdFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adviewImageImage;

  private ViewStockAdFirstBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adviewImageImage) {
    this.rootView = rootView;
    this.adviewImageImage = adviewImageImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockAdFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockAdFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, because inflate would
    // then return the parent rather than the layout root. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_stock_ad_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockAdFirstBinding bind(@NonNull View rootView) {
    int id;
    // If the child is missing, the block is left with id still holding the failed ID, which
    // becomes a resource name in the exception.
    missingId: {
      id = R.id.adview_image_image;
      ImageView adviewImageImage = ViewBindings.findChildViewById(rootView, id);
      if (adviewImageImage == null) {
        break missingId;
      }

      return new ViewStockAdFirstBinding((LinearLayout) rootView, adviewImageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
