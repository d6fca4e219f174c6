/*
 * Binds recommended_apps_status_layout, pairing a ProgressBar named loading with a status TextView
 * under a LinearLayout root. Creation flows from either inflate overload into bind. The
 * one-argument inflate passes a null parent and false, so the result is never attached and gets no
 * parent layout params.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class RecommendedAppsStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView status;

  private RecommendedAppsStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loading, @NonNull TextView status) {
    this.rootView = rootView;
    this.loading = loading;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedAppsStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedAppsStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommended_apps_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedAppsStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    // loading is searched before status, so a tree lacking both reports loading, while a tree
    // lacking only status reports status after loading was found.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Both children are non-null at this point, matching the @NonNull fields. The LinearLayout
      // cast is the last check and throws ClassCastException for any other root type.
      return new RecommendedAppsStatusLayoutBinding((LinearLayout) rootView, loading, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
