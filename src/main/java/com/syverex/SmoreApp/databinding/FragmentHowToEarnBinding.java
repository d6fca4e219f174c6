/*
 * Binds a layout that is a single RecyclerView with no children to look up. bind only casts the
 * root, and the one public field refers to that same view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

@SuppressWarnings("all")
public final class FragmentHowToEarnBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView howToEarnRecycler;

  private FragmentHowToEarnBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView howToEarnRecycler) {
    this.rootView = rootView;
    this.howToEarnRecycler = howToEarnRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_how_to_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToEarnBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the per-id lookups other bindings use: a null root fails
    // here with the message rootView instead of inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both this field and getRoot return this one object, and a root that is not a RecyclerView
    // throws ClassCastException here.
    RecyclerView howToEarnRecycler = (RecyclerView) rootView;

    return new FragmentHowToEarnBinding((RecyclerView) rootView, howToEarnRecycler);
  }
}
