/*
 * Binds a layout whose root is a CardView to an image and three text views. inflate builds the
 * tree, and bind resolves the children by id. The root itself doubles as the newsContainer field,
 * so only four lookups can fail.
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

public final class EarnNewsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind fills both from the one root view.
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

  private EarnNewsItemLayoutBinding(@NonNull CardView rootView, @NonNull CardView newsContainer,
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
  public static EarnNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card comes back unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below through addView rather than by the inflater; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.earn_news_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnNewsItemLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      // The container is the root view, not a child, so it needs no lookup or null check. A root
      // that is not a CardView throws ClassCastException here, before any child is searched.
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

      return new EarnNewsItemLayoutBinding((CardView) rootView, newsContainer, newsImage, newsSource,
          newsTime, newsTitle);
    }
    // id is only assigned from the first lookup on, so by the time this runs it always names one
    // of the four child ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
