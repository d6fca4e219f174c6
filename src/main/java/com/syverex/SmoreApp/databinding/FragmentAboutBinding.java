/*
 * Gives typed access to the four views of the about layout: two TextViews, an ImageView and a
 * Button. Callers get an instance from inflate, which inflates the layout and delegates to bind,
 * or call bind on an existing root. bind looks up the four ids in field order and stops at the
 * first missing one, throwing with its resource name. Otherwise it builds the instance with the
 * root cast to ScrollView.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ImageView aboutCancel;

  @NonNull
  public final Button aboutOk;

  @NonNull
  public final TextView aboutTitle;

  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull TextView about,
      @NonNull ImageView aboutCancel, @NonNull Button aboutOk, @NonNull TextView aboutTitle) {
    this.rootView = rootView;
    this.about = about;
    this.aboutCancel = aboutCancel;
    this.aboutOk = aboutOk;
    this.aboutTitle = aboutTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is never inflated directly into the parent. When attachToParent is true, the root
   * is added afterwards with addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order about, about_cancel, about_ok, about_title, and the first one that
    // returns null is the one named in the exception.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_cancel;
      ImageView aboutCancel = ViewBindings.findChildViewById(rootView, id);
      if (aboutCancel == null) {
        break missingId;
      }

      id = R.id.about_ok;
      Button aboutOk = ViewBindings.findChildViewById(rootView, id);
      if (aboutOk == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      // Built only after all four lookups returned non-null, so no public field of the result is
      // null.
      return new FragmentAboutBinding((ScrollView) rootView, about, aboutCancel, aboutOk,
          aboutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
