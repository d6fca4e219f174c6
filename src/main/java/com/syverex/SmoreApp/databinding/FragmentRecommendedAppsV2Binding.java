/*
 * Wraps the fragment_recommended_apps_v2 layout, whose root is itself the RecyclerView, so the
 * binding stores only that root and looks up no child views.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class FragmentRecommendedAppsV2Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentRecommendedAppsV2Binding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedAppsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedAppsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommended_apps_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedAppsV2Binding bind(@NonNull View rootView) {
    // With no children to find, the only checks are this explicit null test, which throws a
    // NullPointerException with the message rootView, and the RecyclerView cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new FragmentRecommendedAppsV2Binding((RecyclerView) rootView);
  }
}
