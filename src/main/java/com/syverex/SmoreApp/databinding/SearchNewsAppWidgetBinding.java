/*
 * Wraps the search-news widget layout in an object that exposes its root LinearLayout and
 * twenty-seven child views as typed final fields. Callers either inflate the layout resource
 * through one of the two inflate overloads or pass an existing view tree to bind. Both inflate
 * paths end in bind, which looks up every required child by id in a fixed order before the private
 * constructor stores them. If any id is absent, bind throws instead of returning a partial object,
 * so every public field of a returned instance is non-null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Implements ViewBinding so getRoot can be used wherever a generic binding is accepted. The root
 * type is narrowed to LinearLayout because bind casts the supplied view to that class.
 */
public final class SearchNewsAppWidgetBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same view that was handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields that share a suffix of 1, 2 or 3 are separate lookups with their own ids. Bind checks
   * each one on its own, and nothing in this class links the numbered sets to one another.
   */
  @NonNull
  public final TextView agoTime1;

  @NonNull
  public final TextView agoTime2;

  @NonNull
  public final TextView agoTime3;

  @NonNull
  public final TextView attributionText;

  @NonNull
  public final TextView editTextPassword;

  @NonNull
  public final TextView latestNewsTitle;

  @NonNull
  public final TextView moreNews;

  @NonNull
  public final LinearLayout newsContentHolder;

  @NonNull
  public final LinearLayout newsErrorView;

  @NonNull
  public final RelativeLayout newsFooter;

  @NonNull
  public final RelativeLayout newsHolder1;

  @NonNull
  public final RelativeLayout newsHolder2;

  @NonNull
  public final RelativeLayout newsHolder3;

  @NonNull
  public final ImageView newsImage1;

  @NonNull
  public final ImageView newsImage2;

  @NonNull
  public final ImageView newsImage3;

  @NonNull
  public final ProgressBar newsLoadingProgressBar;

  @NonNull
  public final LinearLayout newsStartAppView;

  @NonNull
  public final TextView publisher1;

  @NonNull
  public final TextView publisher2;

  @NonNull
  public final TextView publisher3;

  @NonNull
  public final Button retryLoadNews;

  @NonNull
  public final RelativeLayout searchBarHolder;

  @NonNull
  public final Button startNow;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * Private, so bind is the only way to build an instance. Every argument has therefore already
   * passed its null check.
   */
  private SearchNewsAppWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView agoTime1,
      @NonNull TextView agoTime2, @NonNull TextView agoTime3, @NonNull TextView attributionText,
      @NonNull TextView editTextPassword, @NonNull TextView latestNewsTitle,
      @NonNull TextView moreNews, @NonNull LinearLayout newsContentHolder,
      @NonNull LinearLayout newsErrorView, @NonNull RelativeLayout newsFooter,
      @NonNull RelativeLayout newsHolder1, @NonNull RelativeLayout newsHolder2,
      @NonNull RelativeLayout newsHolder3, @NonNull ImageView newsImage1,
      @NonNull ImageView newsImage2, @NonNull ImageView newsImage3,
      @NonNull ProgressBar newsLoadingProgressBar, @NonNull LinearLayout newsStartAppView,
      @NonNull TextView publisher1, @NonNull TextView publisher2, @NonNull TextView publisher3,
      @NonNull Button retryLoadNews, @NonNull RelativeLayout searchBarHolder,
      @NonNull Button startNow, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3) {
    this.rootView = rootView;
    this.agoTime1 = agoTime1;
    this.agoTime2 = agoTime2;
    this.agoTime3 = agoTime3;
    this.attributionText = attributionText;
    this.editTextPassword = editTextPassword;
    this.latestNewsTitle = latestNewsTitle;
    this.moreNews = moreNews;
    this.newsContentHolder = newsContentHolder;
    this.newsErrorView = newsErrorView;
    this.newsFooter = newsFooter;
    this.newsHolder1 = newsHolder1;
    this.newsHolder2 = newsHolder2;
    this.newsHolder3 = newsHolder3;
    this.newsImage1 = newsImage1;
    this.newsImage2 = newsImage2;
    this.newsImage3 = newsImage3;
    this.newsLoadingProgressBar = newsLoadingProgressBar;
    this.newsStartAppView = newsStartAppView;
    this.publisher1 = publisher1;
    this.publisher2 = publisher2;
    this.publisher3 = publisher3;
    this.retryLoadNews = retryLoadNews;
    this.searchBarHolder = searchBarHolder;
    this.startNow = startNow;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  /**
   * After either inflate overload this is the freshly inflated layout root. After a direct bind
   * call it is the caller's own view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The inflated root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static SearchNewsAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNewsAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, even when attachToParent is true. Passing parent still lets
    // LayoutInflater build layout params for the root from that parent's type; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.search_news_app_widget, parent, false);
    // With attachToParent true the parent must be non-null, or addView on null throws
    // NullPointerException. The root is added only after inflation, so it is attached before bind
    // has checked its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in declaration order and stops at the first one that cannot be found.
   * Only when all twenty-seven are present does it build the binding.
   */
  @NonNull
  public static SearchNewsAppWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored in id before its lookup, so a break leaves id holding the failed one.
    // Example: if agoTime1 and agoTime2 are found but agoTime3 is not, the block exits with id
    // equal to R.id.agoTime3 and the error names that view.
    missingId: {
      id = R.id.agoTime1;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself. It returns null when rootView is not a ViewGroup, so a non-group root fails at the
      // first id.
      TextView agoTime1 = ViewBindings.findChildViewById(rootView, id);
      if (agoTime1 == null) {
        break missingId;
      }

      id = R.id.agoTime2;
      TextView agoTime2 = ViewBindings.findChildViewById(rootView, id);
      if (agoTime2 == null) {
        break missingId;
      }

      id = R.id.agoTime3;
      TextView agoTime3 = ViewBindings.findChildViewById(rootView, id);
      if (agoTime3 == null) {
        break missingId;
      }

      id = R.id.attribution_text;
      TextView attributionText = ViewBindings.findChildViewById(rootView, id);
      if (attributionText == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      TextView editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.latest_news_title;
      TextView latestNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsTitle == null) {
        break missingId;
      }

      id = R.id.more_news;
      TextView moreNews = ViewBindings.findChildViewById(rootView, id);
      if (moreNews == null) {
        break missingId;
      }

      id = R.id.news_content_holder;
      LinearLayout newsContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (newsContentHolder == null) {
        break missingId;
      }

      id = R.id.news_error_view;
      LinearLayout newsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (newsErrorView == null) {
        break missingId;
      }

      id = R.id.news_footer;
      RelativeLayout newsFooter = ViewBindings.findChildViewById(rootView, id);
      if (newsFooter == null) {
        break missingId;
      }

      id = R.id.news_holder_1;
      RelativeLayout newsHolder1 = ViewBindings.findChildViewById(rootView, id);
      if (newsHolder1 == null) {
        break missingId;
      }

      id = R.id.news_holder_2;
      RelativeLayout newsHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (newsHolder2 == null) {
        break missingId;
      }

      id = R.id.news_holder_3;
      RelativeLayout newsHolder3 = ViewBindings.findChildViewById(rootView, id);
      if (newsHolder3 == null) {
        break missingId;
      }

      id = R.id.news_image1;
      ImageView newsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (newsImage1 == null) {
        break missingId;
      }

      id = R.id.news_image2;
      ImageView newsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (newsImage2 == null) {
        break missingId;
      }

      id = R.id.news_image3;
      ImageView newsImage3 = ViewBindings.findChildViewById(rootView, id);
      if (newsImage3 == null) {
        break missingId;
      }

      id = R.id.news_loading_progress_bar;
      ProgressBar newsLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newsLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.news_start_app_view;
      LinearLayout newsStartAppView = ViewBindings.findChildViewById(rootView, id);
      if (newsStartAppView == null) {
        break missingId;
      }

      id = R.id.publisher1;
      TextView publisher1 = ViewBindings.findChildViewById(rootView, id);
      if (publisher1 == null) {
        break missingId;
      }

      id = R.id.publisher2;
      TextView publisher2 = ViewBindings.findChildViewById(rootView, id);
      if (publisher2 == null) {
        break missingId;
      }

      id = R.id.publisher3;
      TextView publisher3 = ViewBindings.findChildViewById(rootView, id);
      if (publisher3 == null) {
        break missingId;
      }

      id = R.id.retry_load_news;
      Button retryLoadNews = ViewBindings.findChildViewById(rootView, id);
      if (retryLoadNews == null) {
        break missingId;
      }

      id = R.id.search_bar_holder;
      RelativeLayout searchBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchBarHolder == null) {
        break missingId;
      }

      id = R.id.start_now;
      Button startNow = ViewBindings.findChildViewById(rootView, id);
      if (startNow == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout, even though all children were found.
      return new SearchNewsAppWidgetBinding((LinearLayout) rootView, agoTime1, agoTime2, agoTime3,
          attributionText, editTextPassword, latestNewsTitle, moreNews, newsContentHolder,
          newsErrorView, newsFooter, newsHolder1, newsHolder2, newsHolder3, newsImage1, newsImage2,
          newsImage3, newsLoadingProgressBar, newsStartAppView, publisher1, publisher2, publisher3,
          retryLoadNews, searchBarHolder, startNow, title1, title2, title3);
    }
    // getResourceName gives the package:type/entry form of the id. It throws
    // Resources.NotFoundException if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException whose message names the view resource.
    // This holds for both bind and the inflate overloads that call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
