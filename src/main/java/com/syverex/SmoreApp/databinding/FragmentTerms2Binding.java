/*
 * Binds the fragment_terms2 layout: a FrameLayout root with an accept IconButton and three
 * TextViews for the title, terms and privacy text. inflate creates the layout without attaching
 * it, adds it to parent when attachToParent is true, then calls bind. bind finds the four children
 * in order and returns a binding holding them. If one is missing, it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentTerms2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconButton fragmentTerms2Accept;

  @NonNull
  public final TextView fragmentTerms2Privacy;

  @NonNull
  public final TextView fragmentTerms2Terms;

  @NonNull
  public final TextView fragmentTerms2Title;

  /**
   * The constructor is private, so instances come only from bind, after each view has been checked
   * for null.
   */
  private FragmentTerms2Binding(@NonNull FrameLayout rootView,
      @NonNull IconButton fragmentTerms2Accept, @NonNull TextView fragmentTerms2Privacy,
      @NonNull TextView fragmentTerms2Terms, @NonNull TextView fragmentTerms2Title) {
    this.rootView = rootView;
    this.fragmentTerms2Accept = fragmentTerms2Accept;
    this.fragmentTerms2Privacy = fragmentTerms2Privacy;
    this.fragmentTerms2Terms = fragmentTerms2Terms;
    this.fragmentTerms2Title = fragmentTerms2Title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTerms2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTerms2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than the parent, which the inflater
    // would return if it attached.
    View root = inflater.inflate(R.layout.fragment_terms2, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerms2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_terms2_accept;
      // The lookup casts to IconButton, so a view of another class under this id throws
      // ClassCastException rather than taking the missing-id path.
      IconButton fragmentTerms2Accept = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Accept == null) {
        break missingId;
      }

      id = R.id.fragment_terms2_privacy;
      TextView fragmentTerms2Privacy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Privacy == null) {
        break missingId;
      }

      id = R.id.fragment_terms2_terms;
      TextView fragmentTerms2Terms = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Terms == null) {
        break missingId;
      }

      id = R.id.fragment_terms2_title;
      TextView fragmentTerms2Title = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentTerms2Binding((FrameLayout) rootView, fragmentTerms2Accept,
          fragmentTerms2Privacy, fragmentTerms2Terms, fragmentTerms2Title);
    }
    // For example, if fragment_terms2_terms is absent, id equals it at the break, and
    // fragment_terms2_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
