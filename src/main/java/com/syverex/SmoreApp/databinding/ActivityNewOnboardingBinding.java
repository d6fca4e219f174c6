/*
 * Binds the onboarding layout's next button, tab layout and ViewPager2 to typed fields under a
 * RelativeLayout root. inflate creates the view tree and passes it to bind. bind checks the three
 * ids in order and throws with the name of the first one not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syverex.SmoreApp.R;

public final class ActivityNewOnboardingBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TabLayout onboardingTabLayout;

  @NonNull
  public final ViewPager2 onboardingViewPager;

  private ActivityNewOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonNext, @NonNull TabLayout onboardingTabLayout,
      @NonNull ViewPager2 onboardingViewPager) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.onboardingTabLayout = onboardingTabLayout;
    this.onboardingViewPager = onboardingViewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_new_onboarding, parent, false);
    // parent must be non-null when attachToParent is true, since it is then used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_next;
      // The type is inferred from the declared variable, so a view with this id but a different
      // class throws ClassCastException instead of yielding null.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.onboardingTabLayout;
      TabLayout onboardingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTabLayout == null) {
        break missingId;
      }

      id = R.id.onboardingViewPager;
      ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewPager == null) {
        break missingId;
      }

      // No lookup covers the root, so this cast throws ClassCastException if bind was given a view
      // that is not a RelativeLayout.
      return new ActivityNewOnboardingBinding((RelativeLayout) rootView, buttonNext,
          onboardingTabLayout, onboardingViewPager);
    }
    // Resolves the failing id to its resource name for the message; a missing onboardingViewPager,
    // for example, is reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
