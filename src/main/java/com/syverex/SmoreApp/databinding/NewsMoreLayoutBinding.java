/*
 * Gives typed access to the news_more_layout card and its single image view. inflate builds the
 * view tree and hands its root to bind, which can also be used on its own for a root inflated
 * elsewhere. bind looks up the image by id and throws, naming the id, if it is absent.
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

public final class NewsMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the root card itself, the same instance getRoot returns.
   */
  @NonNull
  public final CardView newsContainer;

  @NonNull
  public final ImageView newsImage;

  private NewsMoreLayoutBinding(@NonNull CardView rootView, @NonNull CardView newsContainer,
      @NonNull ImageView newsImage) {
    this.rootView = rootView;
    this.newsContainer = newsContainer;
    this.newsImage = newsImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView attaches it only when asked. This way bind
    // always receives the card root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.news_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMoreLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      CardView newsContainer = (CardView) rootView;

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      return new NewsMoreLayoutBinding((CardView) rootView, newsContainer, newsImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
