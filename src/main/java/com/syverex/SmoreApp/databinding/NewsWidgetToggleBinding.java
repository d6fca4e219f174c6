/*
 * Binds the news_widget_toggle layout, a FrameLayout holding one SwitchCompat, into a holder with
 * a typed field for that switch. inflate creates the tree and passes its root to bind. bind
 * fetches the switch by id and either returns the holder or throws naming the missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class NewsWidgetToggleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat widgetToggle;

  private NewsWidgetToggleBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat widgetToggle) {
    this.rootView = rootView;
    this.widgetToggle = widgetToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsWidgetToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsWidgetToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Passing true as attachToParent with a null
    // parent reaches addView and fails.
    View root = inflater.inflate(R.layout.news_widget_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsWidgetToggleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.widget_toggle;
      SwitchCompat widgetToggle = ViewBindings.findChildViewById(rootView, id);
      if (widgetToggle == null) {
        break missingId;
      }

      // Building the holder casts the root, so a root that is not a FrameLayout raises
      // ClassCastException.
      return new NewsWidgetToggleBinding((FrameLayout) rootView, widgetToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
