/*
 * Binds a layout whose LinearLayout root holds a surveys toolbar and a WebView, exposing eight
 * required child views as final fields. The inflate overloads inflate the layout, may attach it to
 * a parent, and call bind. bind looks up each id in turn and either builds the binding or throws
 * an exception that names the first absent view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentPeanutlabsBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so any other root class fails with ClassCastException
   * after the eight lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout surveysToolbar;

  /**
   * This is one of five toolbar ImageButtons. bind wires no click listeners to any of them, so
   * navigation behaviour belongs to the code holding the binding.
   */
  @NonNull
  public final ImageButton surveysToolbarBack;

  @NonNull
  public final ImageButton surveysToolbarCancel;

  @NonNull
  public final ImageButton surveysToolbarClose;

  @NonNull
  public final ImageButton surveysToolbarForward;

  @NonNull
  public final ImageButton surveysToolbarHome;

  @NonNull
  public final TextView surveysToolbarTitle;

  /**
   * Only looked up and stored. bind applies no settings, clients or URL, so a caller must
   * configure the WebView before it shows anything.
   */
  @NonNull
  public final WebView surveysWebview;

  /**
   * Private, so a binding exists only when bind has found all eight views.
   */
  private FragmentPeanutlabsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout surveysToolbar, @NonNull ImageButton surveysToolbarBack,
      @NonNull ImageButton surveysToolbarCancel, @NonNull ImageButton surveysToolbarClose,
      @NonNull ImageButton surveysToolbarForward, @NonNull ImageButton surveysToolbarHome,
      @NonNull TextView surveysToolbarTitle, @NonNull WebView surveysWebview) {
    this.rootView = rootView;
    this.surveysToolbar = surveysToolbar;
    this.surveysToolbarBack = surveysToolbarBack;
    this.surveysToolbarCancel = surveysToolbarCancel;
    this.surveysToolbarClose = surveysToolbarClose;
    this.surveysToolbarForward = surveysToolbarForward;
    this.surveysToolbarHome = surveysToolbarHome;
    this.surveysToolbarTitle = surveysToolbarTitle;
    this.surveysWebview = surveysWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeanutlabsBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached and without parent layout params. The caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeanutlabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's root. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_peanutlabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeanutlabsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Lookups run from the toolbar down to the WebView, so when several views are absent the
      // earliest in this sequence is the one reported.
      id = R.id.surveys_toolbar;
      RelativeLayout surveysToolbar = ViewBindings.findChildViewById(rootView, id);
      if (surveysToolbar == null) {
        break missingId;
      }

      id = R.id.surveys_toolbar_back;
      ImageButton surveysToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (surveysToolbarBack == null) {
        break missingId;
      }

      id = R.id.surveys_toolbar_cancel;
      ImageButton surveysToolbarCancel = ViewBindings.findChildViewById(rootView, id);
      if (surveysToolbarCancel == null) {
        break missingId;
      }

      id = R.id.surveys_toolbar_close;
      ImageButton surveysToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (surveysToolbarClose == null) {
        break missingId;
      }

      id = R.id.surveys_toolbar_forward;
      ImageButton surveysToolbarForward = ViewBindings.findChildViewById(rootView, id);
      if (surveysToolbarForward == null) {
        break missingId;
      }

      id = R.id.surveys_toolbar_home;
      ImageButton surveysToolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (surveysToolbarHome == null) {
        break missingId;
      }

      id = R.id.surveys_toolbar_title;
      TextView surveysToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveysToolbarTitle == null) {
        break missingId;
      }

      id = R.id.surveys_webview;
      WebView surveysWebview = ViewBindings.findChildViewById(rootView, id);
      if (surveysWebview == null) {
        break missingId;
      }

      return new FragmentPeanutlabsBinding((LinearLayout) rootView, surveysToolbar,
          surveysToolbarBack, surveysToolbarCancel, surveysToolbarClose, surveysToolbarForward,
          surveysToolbarHome, surveysToolbarTitle, surveysWebview);
    }
    // Resolves the id held at the break into package:type/entry form, for example
    // "<package>:id/surveys_webview" when only the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
