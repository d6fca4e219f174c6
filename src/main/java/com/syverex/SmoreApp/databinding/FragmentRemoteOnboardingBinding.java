/*
 * Binds the fragment_remote_onboarding layout, whose root is itself a ComposeView. inflate builds
 * the tree and passes it to bind. bind does no child lookup and stores that one root twice, as
 * getRoot's value and as composeView.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class FragmentRemoteOnboardingBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentRemoteOnboardingBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remote_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteOnboardingBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException naming the parameter, before any cast
    // is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException. When it succeeds, both
    // fields hold the same object.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentRemoteOnboardingBinding((ComposeView) rootView, composeView);
  }
}
