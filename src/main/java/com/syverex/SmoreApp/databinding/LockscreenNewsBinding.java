/*
 * Holds typed references to the views of the lockscreen_news layout: a LinearLayout root with
 * close and action controls, an attribution text, a RecyclerView, a progress bar and an
 * empty-state text. Either inflate overload produces the root and hands it to bind. bind resolves
 * each child id in turn and builds the binding only when all are present. Otherwise a
 * NullPointerException names the first missing id.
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

public final class LockscreenNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final TextView lockscreenNewsButton;

  @NonNull
  public final ImageView lockscreenNewsClose;

  /**
   * Refers to the root view itself, the same object getRoot returns, not to a separate child.
   */
  @NonNull
  public final LinearLayout lockscreenNewsLinearLayout;

  @NonNull
  public final RecyclerView lockscreenNewsRecyclerView;

  @NonNull
  public final LinearLayout lockscreenNewsView;

  @NonNull
  public final ProgressBar newsLoading;

  @NonNull
  public final TextView newsNoItems;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private LockscreenNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView attributeText,
      @NonNull TextView lockscreenNewsButton, @NonNull ImageView lockscreenNewsClose,
      @NonNull LinearLayout lockscreenNewsLinearLayout,
      @NonNull RecyclerView lockscreenNewsRecyclerView, @NonNull LinearLayout lockscreenNewsView,
      @NonNull ProgressBar newsLoading, @NonNull TextView newsNoItems) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.lockscreenNewsButton = lockscreenNewsButton;
    this.lockscreenNewsClose = lockscreenNewsClose;
    this.lockscreenNewsLinearLayout = lockscreenNewsLinearLayout;
    this.lockscreenNewsRecyclerView = lockscreenNewsRecyclerView;
    this.lockscreenNewsView = lockscreenNewsView;
    this.newsLoading = newsLoading;
    this.newsNoItems = newsNoItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. Any
    // attaching happens on the next line, so bind always gets the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.lockscreen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenNewsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out to the throw with id left on the failing entry. If attribute_text
    // and lockscreen_news_button resolve but lockscreen_news_close does not, the message names
    // lockscreen_news_close and no later id is checked.
    missingId: {
      id = R.id.attribute_text;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.lockscreen_news_button;
      TextView lockscreenNewsButton = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsButton == null) {
        break missingId;
      }

      id = R.id.lockscreen_news_close;
      ImageView lockscreenNewsClose = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsClose == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, so this entry can never be the missing
      // one, and id is left unchanged. The cast follows three lookups, so a missing early child is
      // reported before a wrong root type would be.
      LinearLayout lockscreenNewsLinearLayout = (LinearLayout) rootView;

      id = R.id.lockscreen_news_recycler_view;
      RecyclerView lockscreenNewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.lockscreen_news_view;
      LinearLayout lockscreenNewsView = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsView == null) {
        break missingId;
      }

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

      return new LockscreenNewsBinding((LinearLayout) rootView, attributeText,
          lockscreenNewsButton, lockscreenNewsClose, lockscreenNewsLinearLayout,
          lockscreenNewsRecyclerView, lockscreenNewsView, newsLoading, newsNoItems);
    }
    // Runs only after a break; getResourceName converts the int id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
