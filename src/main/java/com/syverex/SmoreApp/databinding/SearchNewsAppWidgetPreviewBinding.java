/*
 * Binds the preview layout for the search-news widget, exposing its root LinearLayout and three
 * preview ImageViews. Both inflate overloads inflate the preview layout resource and then delegate
 * to bind. Bind fetches the three images by id in order and throws if any is absent, so a returned
 * instance never holds a null field.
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

/**
 * getRoot returns the LinearLayout that bind cast from its argument.
 */
public final class SearchNewsAppWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView newsImage1Preview;

  @NonNull
  public final ImageView newsImage2Preview;

  @NonNull
  public final ImageView newsImage3Preview;

  private SearchNewsAppWidgetPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView newsImage1Preview, @NonNull ImageView newsImage2Preview,
      @NonNull ImageView newsImage3Preview) {
    this.rootView = rootView;
    this.newsImage1Preview = newsImage1Preview;
    this.newsImage2Preview = newsImage2Preview;
    this.newsImage3Preview = newsImage3Preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNewsAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNewsAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can first get layout params from parent. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.search_news_app_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNewsAppWidgetPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Exits as soon as one of the three lookups returns null. Because id is reassigned before each
    // lookup, it then identifies the first preview image that is missing.
    missingId: {
      id = R.id.news_image1_preview;
      ImageView newsImage1Preview = ViewBindings.findChildViewById(rootView, id);
      if (newsImage1Preview == null) {
        break missingId;
      }

      id = R.id.news_image2_preview;
      ImageView newsImage2Preview = ViewBindings.findChildViewById(rootView, id);
      if (newsImage2Preview == null) {
        break missingId;
      }

      id = R.id.news_image3_preview;
      ImageView newsImage3Preview = ViewBindings.findChildViewById(rootView, id);
      if (newsImage3Preview == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three images are found. It throws
      // ClassCastException if the root is some other type.
      return new SearchNewsAppWidgetPreviewBinding((LinearLayout) rootView, newsImage1Preview,
          newsImage2Preview, newsImage3Preview);
    }
    // The failing id is turned into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
