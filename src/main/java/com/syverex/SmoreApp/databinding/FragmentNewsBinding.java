/*
 * Binds the fragment_news layout, a FrameLayout containing a loading ProgressBar, an empty-list
 * TextView and a RecyclerView, to typed fields. inflate passes the root to bind. bind resolves
 * each child in turn and throws a NullPointerException naming the first absent id instead of
 * returning a partial binding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar newsLoading;

  @NonNull
  public final TextView newsNoItems;

  @NonNull
  public final RecyclerView newsRecyclerView;

  private FragmentNewsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar newsLoading,
      @NonNull TextView newsNoItems, @NonNull RecyclerView newsRecyclerView) {
    this.rootView = rootView;
    this.newsLoading = newsLoading;
    this.newsNoItems = newsNoItems;
    this.newsRecyclerView = newsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent only supplies layout params, so
    // the inflater returns the layout's own root.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id holding that child's id. For example, a missing
    // news_no_items stops the search before the RecyclerView is checked.
    missingId: {
      id = R.id.news_loading;
      ProgressBar newsLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsLoading == null) {
        break missingId;
      }

      id = R.id.news_no_items;
      TextView newsNoItems = ViewBindings.findChildViewById(rootView, id);
      if (newsNoItems == null) {
        break missingId;
      }

      id = R.id.news_recycler_view;
      RecyclerView newsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new FragmentNewsBinding((FrameLayout) rootView, newsLoading, newsNoItems,
          newsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
