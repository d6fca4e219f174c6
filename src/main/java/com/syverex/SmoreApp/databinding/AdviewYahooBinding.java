/*
 * Binds a post-style ad layout: a FrameLayout root containing a RelativeLayout container, plus
 * title, body and publisher text views and two image views. Both inflate overloads end in bind.
 * bind looks up the six children in a fixed order and throws on the first one missing. A returned
 * binding therefore has every field set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class AdviewYahooBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a child of the root, not the root itself; the root FrameLayout is held separately in
   * rootView.
   */
  @NonNull
  public final RelativeLayout adviewYahooContainer;

  @NonNull
  public final TextView postBody;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postPublisher;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final ImageView sponsoredImage;

  private AdviewYahooBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout adviewYahooContainer, @NonNull TextView postBody,
      @NonNull ImageView postImage, @NonNull TextView postPublisher, @NonNull TextView postTitle,
      @NonNull ImageView sponsoredImage) {
    this.rootView = rootView;
    this.adviewYahooContainer = adviewYahooContainer;
    this.postBody = postBody;
    this.postImage = postImage;
    this.postPublisher = postPublisher;
    this.postTitle = postTitle;
    this.sponsoredImage = sponsoredImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewYahooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewYahooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's FrameLayout root instead of parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.adview_yahoo, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewYahooBinding bind(@NonNull View rootView) {
    // After a break, id names the first missing child; for example, if post_image and
    // sponsored_image are both absent, post_image is reported because it is checked earlier.
    int id;
    missingId: {
      // The lookup covers children of the root only, so the container must sit below the root.
      id = R.id.adview_yahoo_container;
      RelativeLayout adviewYahooContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviewYahooContainer == null) {
        break missingId;
      }

      id = R.id.post_body;
      TextView postBody = ViewBindings.findChildViewById(rootView, id);
      if (postBody == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_publisher;
      TextView postPublisher = ViewBindings.findChildViewById(rootView, id);
      if (postPublisher == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.sponsored_image;
      ImageView sponsoredImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise the cast throws ClassCastException even if all
      // children exist.
      return new AdviewYahooBinding((FrameLayout) rootView, adviewYahooContainer, postBody,
          postImage, postPublisher, postTitle, sponsoredImage);
    }
    // The int ID is converted into a package:id/name string and appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
