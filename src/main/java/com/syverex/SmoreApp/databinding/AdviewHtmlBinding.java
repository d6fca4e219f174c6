/*
 * Binds a layout whose FrameLayout root holds a single WebView. Inflating goes through bind, which
 * requires adview_html_webview among the root's children. It returns a binding holding that
 * WebView or throws naming the missing ID.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class AdviewHtmlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView adviewHtmlWebview;

  private AdviewHtmlBinding(@NonNull FrameLayout rootView, @NonNull WebView adviewHtmlWebview) {
    this.rootView = rootView;
    this.adviewHtmlWebview = adviewHtmlWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes this return the FrameLayout root, not parent; attaching, if requested,
    // happens by hand next.
    View root = inflater.inflate(R.layout.adview_html, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewHtmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adview_html_webview;
      // The WebView must be a child of the root; the root itself is not matched.
      WebView adviewHtmlWebview = ViewBindings.findChildViewById(rootView, id);
      if (adviewHtmlWebview == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new AdviewHtmlBinding((FrameLayout) rootView, adviewHtmlWebview);
    }
    // This converts the int ID into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
