/*
 * Binds the web search screen under a RelativeLayout root: a forward button, a header, a circular
 * progress indicator, a WebView and a SwipeRefreshLayout. inflate builds the tree and calls bind,
 * which checks the five ids in a fixed order. On a missing id it throws, naming the first one
 * absent. On success every field is non-null and stays fixed for the life of the binding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.search.CustomImageButton;

public final class ActivitySearchWebviewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageButton forwardImageButton;

  @NonNull
  public final RelativeLayout headerSearchTheWeb;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final WebView searchWebView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivitySearchWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageButton forwardImageButton,
      @NonNull RelativeLayout headerSearchTheWeb, @NonNull CircularProgressIndicator progress,
      @NonNull WebView searchWebView, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.forwardImageButton = forwardImageButton;
    this.headerSearchTheWeb = headerSearchTheWeb;
    this.progress = progress;
    this.searchWebView = searchWebView;
    this.swipe = swipe;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind must receive; the parent, when
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_search_webview, parent, false);
    // true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A missing forwardImageButton ends the block at once, so progress, searchWebView and swipe
    // are never looked up and only forwardImageButton is named.
    missingId: {
      id = R.id.forwardImageButton;
      CustomImageButton forwardImageButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardImageButton == null) {
        break missingId;
      }

      id = R.id.headerSearchTheWeb;
      RelativeLayout headerSearchTheWeb = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchTheWeb == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.searchWebView;
      WebView searchWebView = ViewBindings.findChildViewById(rootView, id);
      if (searchWebView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The root itself is cast, not searched for, so a root that is not a RelativeLayout throws
      // ClassCastException only here, after all five lookups have succeeded.
      return new ActivitySearchWebviewBinding((RelativeLayout) rootView, forwardImageButton,
          headerSearchTheWeb, progress, searchWebView, swipe);
    }
    // The id left from the failed step becomes its resource name, so the exception text points at
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
