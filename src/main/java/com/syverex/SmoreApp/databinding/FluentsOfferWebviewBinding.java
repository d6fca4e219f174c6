/*
 * Binds the offer web view layout, whose root must be a ConstraintLayout, to typed fields for its
 * close ImageView and its WebView. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up both children by id, the close image first, and either returns a complete
 * instance through the private constructor or throws, naming the first id it could not find.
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

public final class FluentsOfferWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeWebView;

  @NonNull
  public final WebView webview;

  private FluentsOfferWebviewBinding(@NonNull ConstraintLayout rootView,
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
  public static FluentsOfferWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FluentsOfferWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fluents_offer_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FluentsOfferWebviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // If both views are absent, the break at close_web_view happens first, so the error names that
    // id and not webview.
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

      return new FluentsOfferWebviewBinding((ConstraintLayout) rootView, closeWebView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
