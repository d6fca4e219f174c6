/*
 * Binds a row of five star images in a LinearLayout root. The inflate overloads create the tree
 * and pass the root to bind, which finds imageview_start1 to imageview_start5 in order and throws
 * naming the first absent id. The rating bubble binding also calls bind directly on a view it
 * finds, so this layout is bound both on its own and nested.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LayoutStarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each star is a separate field matching its id suffix, with no collection of them. Adding a
   * sixth star means a new id, field, constructor parameter and lookup.
   */
  @NonNull
  public final ImageView imageviewStart1;

  @NonNull
  public final ImageView imageviewStart2;

  @NonNull
  public final ImageView imageviewStart3;

  @NonNull
  public final ImageView imageviewStart4;

  @NonNull
  public final ImageView imageviewStart5;

  private LayoutStarsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewStart1,
      @NonNull ImageView imageviewStart2, @NonNull ImageView imageviewStart3,
      @NonNull ImageView imageviewStart4, @NonNull ImageView imageviewStart5) {
    this.rootView = rootView;
    this.imageviewStart1 = imageviewStart1;
    this.imageviewStart2 = imageviewStart2;
    this.imageviewStart3 = imageviewStart3;
    this.imageviewStart4 = imageviewStart4;
    this.imageviewStart5 = imageviewStart5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent can supply layout parameters; addView below performs
    // the attach and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from the rating bubble, rootView is the view found under imageview_stars. A
   * failure there surfaces as this method's exception naming a star id, not a bubble id.
   */
  @NonNull
  public static LayoutStarsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageview_start1;
      ImageView imageviewStart1 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStart1 == null) {
        break missingId;
      }

      id = R.id.imageview_start2;
      ImageView imageviewStart2 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStart2 == null) {
        break missingId;
      }

      id = R.id.imageview_start3;
      ImageView imageviewStart3 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStart3 == null) {
        break missingId;
      }

      id = R.id.imageview_start4;
      ImageView imageviewStart4 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStart4 == null) {
        break missingId;
      }

      id = R.id.imageview_start5;
      ImageView imageviewStart5 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStart5 == null) {
        break missingId;
      }

      return new LayoutStarsBinding((LinearLayout) rootView, imageviewStart1, imageviewStart2,
          imageviewStart3, imageviewStart4, imageviewStart5);
    }
    // With stars 1 to 3 present and star 4 absent, id is left at imageview_start4 when the block
    // exits. The message names it even if star 5 is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
