/*
 * Binds the feed_transaction_empty_list resource to two typed fields. The layout is a
 * ConstraintLayout with an IconTextView description and an AutofitTextView title. The inflate
 * overloads inflate the layout detached, add it to the parent only when asked, and pass the root
 * to bind. bind checks both IDs in order and throws with the resource name of the first one not
 * found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FeedTransactionEmptyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView textDescriptionEmptyState;

  @NonNull
  public final AutofitTextView textTitleEmptyState;

  private FeedTransactionEmptyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView textDescriptionEmptyState,
      @NonNull AutofitTextView textTitleEmptyState) {
    this.rootView = rootView;
    this.textDescriptionEmptyState = textDescriptionEmptyState;
    this.textTitleEmptyState = textTitleEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTransactionEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTransactionEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_transaction_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTransactionEmptyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is looked up first, so when both views are missing the exception names
      // text_descriptionEmptyState.
      id = R.id.text_descriptionEmptyState;
      IconTextView textDescriptionEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionEmptyState == null) {
        break missingId;
      }

      id = R.id.text_titleEmptyState;
      AutofitTextView textTitleEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEmptyState == null) {
        break missingId;
      }

      // Both views were found, but the root must also be a ConstraintLayout or the cast throws.
      return new FeedTransactionEmptyListBinding((ConstraintLayout) rootView,
          textDescriptionEmptyState, textTitleEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, for example ending in
    // id/text_titleEmptyState when only the title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
