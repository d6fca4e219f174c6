/*
 * Holds typed references to the three required children of the fragment_feed layout under a
 * FrameLayout root: a RecyclerView, a SwipeRefreshLayout and a floating action button. The inflate
 * overloads inflate the layout and pass it to bind. bind resolves the children in order and throws
 * with the name of the first one absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syverex.SmoreApp.R;

public final class FragmentFeedBinding {
  /**
   * Private, so callers reach the root only through getRoot or getRoot_2.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RecyclerView, so any RecyclerView subclass under this id also binds.
   */
  @NonNull
  public final RecyclerView emptyListRecyclerViewEmptySupport;

  @NonNull
  public final SwipeRefreshLayout emptyListSwipeRefreshLayout;

  @NonNull
  public final FloatingActionButton plusFab;

  private FragmentFeedBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView emptyListRecyclerViewEmptySupport,
      @NonNull SwipeRefreshLayout emptyListSwipeRefreshLayout,
      @NonNull FloatingActionButton plusFab) {
    this.rootView = rootView;
    this.emptyListRecyclerViewEmptySupport = emptyListRecyclerViewEmptySupport;
    this.emptyListSwipeRefreshLayout = emptyListSwipeRefreshLayout;
    this.plusFab = plusFab;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both getters return the same FrameLayout.
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent without attaching; attaching happens below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view. For example,
    // if plus_fab is absent, the two earlier lookups succeed and the message names plus_fab.
    missingId: {
      id = R.id.emptyList_RecyclerViewEmptySupport;
      RecyclerView emptyListRecyclerViewEmptySupport = ViewBindings.findChildViewById(rootView, id);
      if (emptyListRecyclerViewEmptySupport == null) {
        break missingId;
      }

      id = R.id.emptyList_SwipeRefreshLayout;
      SwipeRefreshLayout emptyListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.plus_fab;
      FloatingActionButton plusFab = ViewBindings.findChildViewById(rootView, id);
      if (plusFab == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentFeedBinding((FrameLayout) rootView, emptyListRecyclerViewEmptySupport,
          emptyListSwipeRefreshLayout, plusFab);
    }
    // Reached only by a break; the resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
