/*
 * Binds the privacy layout, a LinearLayout root holding a FrameLayout page container and a
 * TabLayout, to two final fields. The inflate overloads inflate the layout and call bind, and bind
 * either builds the binding or throws an exception that names the missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.syverex.SmoreApp.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only checks that this container exists. Filling it with content is left to whoever holds
   * the binding.
   */
  @NonNull
  public final FrameLayout fragmentPrivacyPage;

  /**
   * Assigned from a generic lookup, so a view with this id that is not a TabLayout throws
   * ClassCastException here.
   */
  @NonNull
  public final TabLayout fragmentPrivacyTabs;

  private FragmentPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentPrivacyPage, @NonNull TabLayout fragmentPrivacyTabs) {
    this.rootView = rootView;
    this.fragmentPrivacyPage = fragmentPrivacyPage;
    this.fragmentPrivacyTabs = fragmentPrivacyTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The page is checked before the tabs, so a layout missing both reports
      // fragment_privacy_page.
      id = R.id.fragment_privacy_page;
      FrameLayout fragmentPrivacyPage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPrivacyPage == null) {
        break missingId;
      }

      id = R.id.fragment_privacy_tabs;
      TabLayout fragmentPrivacyTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPrivacyTabs == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though both children
      // were found.
      return new FragmentPrivacyBinding((LinearLayout) rootView, fragmentPrivacyPage,
          fragmentPrivacyTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
