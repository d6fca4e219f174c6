/*
 * Exposes the news_view screen's close icon, loading spinner and WebView as typed fields on a
 * ConstraintLayout root. The one-argument inflate delegates with no parent. The three-argument
 * inflate inflates detached, optionally adds the root to the parent, then calls bind. bind
 * resolves the three children by id in field order and throws on the first one absent, so a
 * returned instance has all fields set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class NewsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeWebView;

  @NonNull
  public final ProgressBar newsLoading;

  @NonNull
  public final WebView webview;

  private NewsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeWebView,
      @NonNull ProgressBar newsLoading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeWebView = closeWebView;
    this.newsLoading = newsLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs. Attaching to the parent is done separately by addView.
    View root = inflater.inflate(R.layout.news_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.close_web_view;
      // findChildViewById searches only below rootView, so these ids must belong to descendants
      // rather than to the root.
      ImageView closeWebView = ViewBindings.findChildViewById(rootView, id);
      if (closeWebView == null) {
        break missingId;
      }

      id = R.id.news_loading;
      ProgressBar newsLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsLoading == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all three lookups have succeeded.
      return new NewsViewBinding((ConstraintLayout) rootView, closeWebView, newsLoading, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
