/*
 * Gives typed access to the fragment_recommended_apps layout: a NestedScrollView root holding a
 * text view, a ProgressBar, a second text view and a RecyclerView. inflate expands the layout and
 * hands the root to bind. bind looks up the four children in a fixed order and constructs the
 * binding only when each one is found. A missing child ends bind with a NullPointerException
 * naming its id, so the fields of any instance are never null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentRecommendedAppsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each field is filled from the id its name mirrors, e.g. recommendedGrid from
   * R.id.recommended_grid; bind sets all four or none.
   */
  @NonNull
  public final TextView fragmentRecommendedAppsText1;

  @NonNull
  public final ProgressBar loadingRecommendedApps;

  @NonNull
  public final TextView noRecommendations;

  @NonNull
  public final RecyclerView recommendedGrid;

  private FragmentRecommendedAppsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView fragmentRecommendedAppsText1,
      @NonNull ProgressBar loadingRecommendedApps, @NonNull TextView noRecommendations,
      @NonNull RecyclerView recommendedGrid) {
    this.rootView = rootView;
    this.fragmentRecommendedAppsText1 = fragmentRecommendedAppsText1;
    this.loadingRecommendedApps = loadingRecommendedApps;
    this.noRecommendations = noRecommendations;
    this.recommendedGrid = recommendedGrid;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflate argument is always false. The root is added to parent separately, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recommended_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedAppsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error.
    int id;
    missingId: {
      // Example: with fragment_recommended_apps_text1 and loading_recommended_apps present but
      // no_recommendations absent, id stays R.id.no_recommendations at the break and
      // recommended_grid is never searched.
      id = R.id.fragment_recommended_apps_text1;
      TextView fragmentRecommendedAppsText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendedAppsText1 == null) {
        break missingId;
      }

      id = R.id.loading_recommended_apps;
      ProgressBar loadingRecommendedApps = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecommendedApps == null) {
        break missingId;
      }

      id = R.id.no_recommendations;
      TextView noRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (noRecommendations == null) {
        break missingId;
      }

      id = R.id.recommended_grid;
      RecyclerView recommendedGrid = ViewBindings.findChildViewById(rootView, id);
      if (recommendedGrid == null) {
        break missingId;
      }

      // Requires the root itself to be a NestedScrollView; otherwise the cast throws
      // ClassCastException after all four lookups succeed.
      return new FragmentRecommendedAppsBinding((NestedScrollView) rootView,
          fragmentRecommendedAppsText1, loadingRecommendedApps, noRecommendations, recommendedGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
