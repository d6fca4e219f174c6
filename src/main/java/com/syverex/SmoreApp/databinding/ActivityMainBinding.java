/*
 * Binds the main screen layout, whose root is a CoordinatorLayout, to typed fields for its bottom
 * navigation bar, its containers and a nested loading binding. inflate creates the layout and
 * delegates to bind. bind looks up each required id in order and throws, naming the first one
 * absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syverex.SmoreApp.R;

public final class ActivityMainBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * A nested binding built from the view found under fso_loading_imageview_main_activity, not that
   * view itself.
   */
  @NonNull
  public final FirstscreenLoadingBinding fsoLoadingImageviewMainActivity;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final LinearLayout mainCoordinatorLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull CoordinatorLayout container,
      @NonNull FirstscreenLoadingBinding fsoLoadingImageviewMainActivity,
      @NonNull CoordinatorLayout main, @NonNull LinearLayout mainCoordinatorLayout,
      @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.fsoLoadingImageviewMainActivity = fsoLoadingImageviewMainActivity;
    this.main = main;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.snackbarContainer = snackbarContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects, while a non-null parent
    // still sets its layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and the first null breaks out with id holding that id; a layout
    // lacking both container and snackbar_container reports only container.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fso_loading_imageview_main_activity;
      View fsoLoadingImageviewMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (fsoLoadingImageviewMainActivity == null) {
        break missingId;
      }
      FirstscreenLoadingBinding binding_fsoLoadingImageviewMainActivity = FirstscreenLoadingBinding.bind(fsoLoadingImageviewMainActivity);

      // main is the root cast rather than a lookup, since findChildViewById only searches below
      // rootView, and it is the same object getRoot returns. container and snackbarContainer are
      // separate views found by id.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.main_coordinator_layout;
      LinearLayout mainCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      // Only reached after every lookup returned non-null; a root that is not a CoordinatorLayout
      // would already have failed the cast above.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigation, container,
          binding_fsoLoadingImageviewMainActivity, main, mainCoordinatorLayout, snackbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
