/*
 * Binds the rec_top_banner_layout tree, whose LinearLayout root holds one TextView for the banner
 * text. inflate produces the tree without attaching, optionally adds it to parent, then delegates
 * to bind, which finds the single child or fails.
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

public final class RecTopBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topBannerText;

  private RecTopBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView topBannerText) {
    this.rootView = rootView;
    this.topBannerText = topBannerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rec_top_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecTopBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child the labelled block has a single exit: a null lookup leaves id
    // as top_banner_text, whose resource name goes into the exception.
    missingId: {
      id = R.id.top_banner_text;
      TextView topBannerText = ViewBindings.findChildViewById(rootView, id);
      if (topBannerText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type raises
      // ClassCastException.
      return new RecTopBannerLayoutBinding((LinearLayout) rootView, topBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
