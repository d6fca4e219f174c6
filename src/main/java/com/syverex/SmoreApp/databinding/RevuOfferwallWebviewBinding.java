/*
 * Wraps the revu_offerwall_webview layout, exposing its root ConstraintLayout, a WebView and an
 * ImageView identified as close_web_view. inflate builds the view tree and passes it to bind. bind
 * requires both ids to resolve under the root and otherwise throws, naming the one that did not.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class RevuOfferwallWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeWebView;

  @NonNull
  public final WebView webview;

  private RevuOfferwallWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeWebView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeWebView = closeWebView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RevuOfferwallWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RevuOfferwallWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.revu_offerwall_webview, parent, false);
    // attachToParent true needs a non-null parent, because the attach is this explicit addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevuOfferwallWebviewBinding bind(@NonNull View rootView) {
    int id;
    // close_web_view is checked before webview, so when both are missing, only close_web_view
    // appears in the error.
    missingId: {
      id = R.id.close_web_view;
      ImageView closeWebView = ViewBindings.findChildViewById(rootView, id);
      if (closeWebView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RevuOfferwallWebviewBinding((ConstraintLayout) rootView, closeWebView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
