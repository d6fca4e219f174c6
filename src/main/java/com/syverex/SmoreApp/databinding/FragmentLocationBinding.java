/*
 * Binds the fragment_location layout to typed fields, so callers reach its buttons, prompt texts,
 * containers and the nested step-header binding without calling findViewById themselves. Both
 * inflate overloads lead into bind. bind looks up every required child under the root and builds
 * the instance through the private constructor, or throws an exception naming the first view it
 * could not find. The root is cast to RelativeLayout, so the layout's top element must be one.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

/**
 * Every field is final and is set once by the private constructor, which only bind calls, so each
 * reference stays non-null for the life of the binding.
 */
public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconButton buttonMylocation;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView fragmentLocationIcon;

  @NonNull
  public final LinearLayout fragmentLocationLayout;

  @NonNull
  public final IconButton fragmentLocationShareNot;

  /**
   * Holds a binding for the included header layout rather than a bare view, so the header's own
   * views are reached through this nested object.
   */
  @NonNull
  public final LayoutOnboardingstepheaderBinding onboardingstepheader;

  @NonNull
  public final TextView textviewLocationprompt;

  @NonNull
  public final TextView textviewLocationprompt2;

  private FragmentLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton buttonMylocation, @NonNull LinearLayout buttons,
      @NonNull TextView fragmentLocationIcon, @NonNull LinearLayout fragmentLocationLayout,
      @NonNull IconButton fragmentLocationShareNot,
      @NonNull LayoutOnboardingstepheaderBinding onboardingstepheader,
      @NonNull TextView textviewLocationprompt, @NonNull TextView textviewLocationprompt2) {
    this.rootView = rootView;
    this.buttonMylocation = buttonMylocation;
    this.buttons = buttons;
    this.fragmentLocationIcon = fragmentLocationIcon;
    this.fragmentLocationLayout = fragmentLocationLayout;
    this.fragmentLocationShareNot = fragmentLocationShareNot;
    this.onboardingstepheader = onboardingstepheader;
    this.textviewLocationprompt = textviewLocationprompt;
    this.textviewLocationprompt2 = textviewLocationprompt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. The parent still supplies the root's
    // layout params, and attaching separately below means the inflater returns the layout's own
    // root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so attaching
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block while id still holds the missing view's id. Only
    // the first missing view is reported, because later lookups never run. For example, if
    // fragment_location_icon is absent, id equals R.id.fragment_location_icon at the break, and
    // the two views already found are dropped.
    missingId: {
      id = R.id.button_mylocation;
      IconButton buttonMylocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonMylocation == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.fragment_location_icon;
      TextView fragmentLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLocationIcon == null) {
        break missingId;
      }

      id = R.id.fragment_location_layout;
      LinearLayout fragmentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLocationLayout == null) {
        break missingId;
      }

      id = R.id.fragment_location_share_not;
      IconButton fragmentLocationShareNot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLocationShareNot == null) {
        break missingId;
      }

      id = R.id.onboardingstepheader;
      // The included layout's root is found as a plain View, then wrapped in that layout's own
      // binding on the next line.
      View onboardingstepheader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingstepheader == null) {
        break missingId;
      }
      LayoutOnboardingstepheaderBinding binding_onboardingstepheader = LayoutOnboardingstepheaderBinding.bind(onboardingstepheader);

      id = R.id.textview_locationprompt;
      TextView textviewLocationprompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocationprompt == null) {
        break missingId;
      }

      id = R.id.textview_locationprompt2;
      TextView textviewLocationprompt2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocationprompt2 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout, even
      // when every child was found.
      return new FragmentLocationBinding((RelativeLayout) rootView, buttonMylocation, buttons,
          fragmentLocationIcon, fragmentLocationLayout, fragmentLocationShareNot,
          binding_onboardingstepheader, textviewLocationprompt, textviewLocationprompt2);
    }
    // Resolves the numeric id to its full resource name, in the form package:id/entry, so the
    // message names the view rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
