/*
 * Binds the onboarding step header layout: a ConstraintLayout root holding four dot images, a
 * LinearLayout stepdots and an AnimatedNumberView. Both inflate overloads build the tree and go
 * through bind, which resolves the six children by id in declaration order and throws on the first
 * one missing. The binding keeps the references and holds no logic of its own.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.AnimatedNumberView;

public final class LayoutOnboardingstepheaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four dot images is found by its own id anywhere below the root, not through the
   * stepdots container.
   */
  @NonNull
  public final ImageView imageviewStepdot1;

  @NonNull
  public final ImageView imageviewStepdot2;

  @NonNull
  public final ImageView imageviewStepdot3;

  @NonNull
  public final ImageView imageviewStepdot4;

  /**
   * The view found under layout_onboardingstepheader_points must be an AnimatedNumberView, or the
   * assignment at lookup fails with a ClassCastException.
   */
  @NonNull
  public final AnimatedNumberView layoutOnboardingstepheaderPoints;

  @NonNull
  public final LinearLayout stepdots;

  private LayoutOnboardingstepheaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewStepdot1, @NonNull ImageView imageviewStepdot2,
      @NonNull ImageView imageviewStepdot3, @NonNull ImageView imageviewStepdot4,
      @NonNull AnimatedNumberView layoutOnboardingstepheaderPoints,
      @NonNull LinearLayout stepdots) {
    this.rootView = rootView;
    this.imageviewStepdot1 = imageviewStepdot1;
    this.imageviewStepdot2 = imageviewStepdot2;
    this.imageviewStepdot3 = imageviewStepdot3;
    this.imageviewStepdot4 = imageviewStepdot4;
    this.layoutOnboardingstepheaderPoints = layoutOnboardingstepheaderPoints;
    this.stepdots = stepdots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingstepheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingstepheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only informs layout parameters. Attaching happens in the next
    // step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_onboardingstepheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingstepheaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Six lookups in a fixed order: four dots, the points view, then stepdots. The first null
    // breaks out and skips everything after it.
    missingId: {
      id = R.id.imageview_stepdot1;
      ImageView imageviewStepdot1 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStepdot1 == null) {
        break missingId;
      }

      id = R.id.imageview_stepdot2;
      ImageView imageviewStepdot2 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStepdot2 == null) {
        break missingId;
      }

      id = R.id.imageview_stepdot3;
      ImageView imageviewStepdot3 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStepdot3 == null) {
        break missingId;
      }

      id = R.id.imageview_stepdot4;
      ImageView imageviewStepdot4 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStepdot4 == null) {
        break missingId;
      }

      id = R.id.layout_onboardingstepheader_points;
      AnimatedNumberView layoutOnboardingstepheaderPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnboardingstepheaderPoints == null) {
        break missingId;
      }

      id = R.id.stepdots;
      LinearLayout stepdots = ViewBindings.findChildViewById(rootView, id);
      if (stepdots == null) {
        break missingId;
      }

      return new LayoutOnboardingstepheaderBinding((ConstraintLayout) rootView, imageviewStepdot1,
          imageviewStepdot2, imageviewStepdot3, imageviewStepdot4,
          layoutOnboardingstepheaderPoints, stepdots);
    }
    // If the third dot is absent, the first two lookups succeed and id is left at
    // imageview_stepdot3. The message names that id even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
