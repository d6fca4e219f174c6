/*
 * Gives typed access to the views of the lockscreen_recommendations layout: a LinearLayout root
 * with a progress bar, an empty-state text, a close image and a RecyclerView grid. Both inflate
 * overloads feed the root to bind. bind looks up four child ids in order and throws, naming the
 * first missing one, unless all are present.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingRecommendedApps;

  /**
   * Same object as rootView; it refers to the root itself.
   */
  @NonNull
  public final LinearLayout lockscreenRecommendationLinearLayout;

  @NonNull
  public final TextView noRecommendations;

  @NonNull
  public final ImageView recommendationsClose;

  @NonNull
  public final RecyclerView recommendedGrid;

  private LockscreenRecommendationsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingRecommendedApps,
      @NonNull LinearLayout lockscreenRecommendationLinearLayout,
      @NonNull TextView noRecommendations, @NonNull ImageView recommendationsClose,
      @NonNull RecyclerView recommendedGrid) {
    this.rootView = rootView;
    this.loadingRecommendedApps = loadingRecommendedApps;
    this.lockscreenRecommendationLinearLayout = lockscreenRecommendationLinearLayout;
    this.noRecommendations = noRecommendations;
    this.recommendationsClose = recommendationsClose;
    this.recommendedGrid = recommendedGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sets up layout params for parent; the next line
    // attaches by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lockscreen_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenRecommendationsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out to the throw with id left on that entry. If
    // loading_recommended_apps is found but no_recommendations is not, the message names
    // no_recommendations and the last two ids are never checked.
    missingId: {
      id = R.id.loading_recommended_apps;
      ProgressBar loadingRecommendedApps = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecommendedApps == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, so it can never be reported missing.
      // The cast runs after the first lookup.
      LinearLayout lockscreenRecommendationLinearLayout = (LinearLayout) rootView;

      id = R.id.no_recommendations;
      TextView noRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (noRecommendations == null) {
        break missingId;
      }

      id = R.id.recommendations_close;
      ImageView recommendationsClose = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsClose == null) {
        break missingId;
      }

      id = R.id.recommended_grid;
      RecyclerView recommendedGrid = ViewBindings.findChildViewById(rootView, id);
      if (recommendedGrid == null) {
        break missingId;
      }

      return new LockscreenRecommendationsBinding((LinearLayout) rootView, loadingRecommendedApps,
          lockscreenRecommendationLinearLayout, noRecommendations, recommendationsClose,
          recommendedGrid);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
