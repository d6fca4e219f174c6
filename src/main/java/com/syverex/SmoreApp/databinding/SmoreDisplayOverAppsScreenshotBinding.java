/*
 * Binds a LinearLayout-rooted layout that contains one TextView child with the version_name id.
 * Both inflate overloads inflate the layout resource and delegate to bind. Bind searches the
 * root's children for that id and throws if it is absent, so versionName is never null on a
 * returned instance.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SmoreDisplayOverAppsScreenshotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView versionName;

  private SmoreDisplayOverAppsScreenshotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmoreDisplayOverAppsScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmoreDisplayOverAppsScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smore_display_over_apps_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root has already been added to parent before this lookup. A
    // failure here leaves it attached.
    return bind(root);
  }

  @NonNull
  public static SmoreDisplayOverAppsScreenshotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup the break can only mean version_name is missing, so id is always
    // R.id.version_name in the error path.
    missingId: {
      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after the child is found. A root of another type
      // throws ClassCastException.
      return new SmoreDisplayOverAppsScreenshotBinding((LinearLayout) rootView, versionName);
    }
    // Converts the id to its package:type/entry name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
