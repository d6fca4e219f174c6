/*
 * Wraps the news_item_layout card so callers reach its image, source, time and title views through
 * typed fields instead of repeated id lookups. Callers either inflate the layout, which then calls
 * bind on the new root, or pass an already inflated root straight to bind. bind fetches each child
 * by id in a fixed order and either builds the holder or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class NewsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for it, so
   * this field and getRoot both return the card.
   */
  @NonNull
  public final CardView newsContainer;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTime;

  @NonNull
  public final TextView newsTitle;

  private NewsItemLayoutBinding(@NonNull CardView rootView, @NonNull CardView newsContainer,
      @NonNull ImageView newsImage, @NonNull TextView newsSource, @NonNull TextView newsTime,
      @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.newsContainer = newsContainer;
    this.newsImage = newsImage;
    this.newsSource = newsSource;
    this.newsTime = newsTime;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to turn the root's layout attributes into
    // LayoutParams, and the card is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and
    // attachToRoot is always false here. Attaching is done by addView below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.news_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Casting the root throws ClassCastException if bind is handed a view that is not a
      // CardView.
      CardView newsContainer = (CardView) rootView;

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_source;
      TextView newsSource = ViewBindings.findChildViewById(rootView, id);
      if (newsSource == null) {
        break missingId;
      }

      id = R.id.news_time;
      TextView newsTime = ViewBindings.findChildViewById(rootView, id);
      if (newsTime == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      return new NewsItemLayoutBinding((CardView) rootView, newsContainer, newsImage, newsSource,
          newsTime, newsTitle);
    }
    // Example: if news_image and news_source exist but news_time does not, id still holds
    // R.id.news_time and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
