/*
 * Holds typed references to the views of the terms layout, so callers avoid repeated findViewById
 * lookups. Both inflate overloads build the view tree and pass it to bind, which looks up seven
 * child views by ID in a fixed order and hands them, with the FrameLayout root, to the private
 * constructor. Every field is final and set once there, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentTermsBinding {
  /**
   * Typed as FrameLayout because bind casts the passed view to that type; a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconButton fragmentTermsAccept;

  @NonNull
  public final TextView fragmentTermsCookies;

  @NonNull
  public final TextView fragmentTermsDescription;

  @NonNull
  public final TextView fragmentTermsIncentive;

  @NonNull
  public final TextView fragmentTermsPersonal;

  @NonNull
  public final TextView fragmentTermsTitle;

  @NonNull
  public final ScrollView sv;

  private FragmentTermsBinding(@NonNull FrameLayout rootView,
      @NonNull IconButton fragmentTermsAccept, @NonNull TextView fragmentTermsCookies,
      @NonNull TextView fragmentTermsDescription, @NonNull TextView fragmentTermsIncentive,
      @NonNull TextView fragmentTermsPersonal, @NonNull TextView fragmentTermsTitle,
      @NonNull ScrollView sv) {
    this.rootView = rootView;
    this.fragmentTermsAccept = fragmentTermsAccept;
    this.fragmentTermsCookies = fragmentTermsCookies;
    this.fragmentTermsDescription = fragmentTermsDescription;
    this.fragmentTermsIncentive = fragmentTermsIncentive;
    this.fragmentTermsPersonal = fragmentTermsPersonal;
    this.fragmentTermsTitle = fragmentTermsTitle;
    this.sv = sv;
  }

  /**
   * Delegates to getRoot_2, so both methods return the same object, here widened to View.
   */
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater so it can supply the root's layout params, but the
    // inflater's attach flag stays false. The root is added below only when attachToParent is
    // true, and in that case a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves id naming the first absent
    // view. For example, if fragment_terms_cookies is missing, the later lookups never run and the
    // error names cookies even if sv is also absent.
    missingId: {
      id = R.id.fragment_terms_accept;
      IconButton fragmentTermsAccept = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsAccept == null) {
        break missingId;
      }

      id = R.id.fragment_terms_cookies;
      TextView fragmentTermsCookies = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsCookies == null) {
        break missingId;
      }

      id = R.id.fragment_terms_description;
      TextView fragmentTermsDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsDescription == null) {
        break missingId;
      }

      id = R.id.fragment_terms_incentive;
      TextView fragmentTermsIncentive = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsIncentive == null) {
        break missingId;
      }

      id = R.id.fragment_terms_personal;
      TextView fragmentTermsPersonal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsPersonal == null) {
        break missingId;
      }

      id = R.id.fragment_terms_title;
      TextView fragmentTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsTitle == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      return new FragmentTermsBinding((FrameLayout) rootView, fragmentTermsAccept,
          fragmentTermsCookies, fragmentTermsDescription, fragmentTermsIncentive,
          fragmentTermsPersonal, fragmentTermsTitle, sv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
