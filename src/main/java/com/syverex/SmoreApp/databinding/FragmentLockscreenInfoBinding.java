/*
 * Binds the fragment_lockscreen_info layout, a ScrollView holding one button and two text views,
 * to typed fields. The inflate overloads pass the inflated root to bind. bind looks up each child
 * in a fixed order, then either builds the binding or throws a NullPointerException naming the
 * first absent id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentLockscreenInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentLockscreenInfoManage;

  @NonNull
  public final TextView fragmentLockscreenInfoText1;

  @NonNull
  public final TextView fragmentLockscreenInfoText2;

  /**
   * Only bind calls this constructor, after all three lookups have succeeded, so no field is ever
   * null.
   */
  private FragmentLockscreenInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentLockscreenInfoManage,
      @NonNull TextView fragmentLockscreenInfoText1,
      @NonNull TextView fragmentLockscreenInfoText2) {
    this.rootView = rootView;
    this.fragmentLockscreenInfoManage = fragmentLockscreenInfoManage;
    this.fragmentLockscreenInfoText1 = fragmentLockscreenInfoText1;
    this.fragmentLockscreenInfoText2 = fragmentLockscreenInfoText2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockscreenInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockscreenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout params
    // here, and the separate addView below keeps the returned view as the layout's own root.
    View root = inflater.inflate(R.layout.fragment_lockscreen_info, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockscreenInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The block either returns a complete binding or is left by break with id set to the first
    // child not found. The lookups run in the order written, so if text1 and text2 are both
    // absent, only text1 is named.
    missingId: {
      id = R.id.fragment_lockscreen_info_manage;
      Button fragmentLockscreenInfoManage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockscreenInfoManage == null) {
        break missingId;
      }

      id = R.id.fragment_lockscreen_info_text1;
      TextView fragmentLockscreenInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockscreenInfoText1 == null) {
        break missingId;
      }

      id = R.id.fragment_lockscreen_info_text2;
      TextView fragmentLockscreenInfoText2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockscreenInfoText2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ScrollView.
      return new FragmentLockscreenInfoBinding((ScrollView) rootView, fragmentLockscreenInfoManage,
          fragmentLockscreenInfoText1, fragmentLockscreenInfoText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
