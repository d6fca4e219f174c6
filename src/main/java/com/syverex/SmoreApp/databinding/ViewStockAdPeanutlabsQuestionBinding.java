/*
 * Binds the view_stock_ad_peanutlabs_question layout to typed fields: a ConstraintLayout root with
 * an explanation TextView, a FrameLayout and an IconButton submit control. inflate creates the
 * tree unattached and passes its root to bind. bind resolves the three children in a fixed order
 * and stops at the first missing one. The resulting holder keeps direct references, so later
 * access to these views needs no further lookup.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class ViewStockAdPeanutlabsQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewStockAdExplanation;

  @NonNull
  public final FrameLayout viewStockAdPeanutlabsQuestionFrame;

  /**
   * The view with this ID must be an Iconify IconButton. Otherwise the generic lookup in bind
   * fails with ClassCastException when its result is assigned.
   */
  @NonNull
  public final IconButton viewStockAdPeanutlabsSubmit;

  private ViewStockAdPeanutlabsQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewStockAdExplanation,
      @NonNull FrameLayout viewStockAdPeanutlabsQuestionFrame,
      @NonNull IconButton viewStockAdPeanutlabsSubmit) {
    this.rootView = rootView;
    this.viewStockAdExplanation = viewStockAdExplanation;
    this.viewStockAdPeanutlabsQuestionFrame = viewStockAdPeanutlabsQuestionFrame;
    this.viewStockAdPeanutlabsSubmit = viewStockAdPeanutlabsSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockAdPeanutlabsQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockAdPeanutlabsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stock_ad_peanutlabs_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockAdPeanutlabsQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when the block breaks it names the first missing
    // view in the order explanation, frame, submit. For example, if only the submit button is
    // absent, the message carries the view_stock_ad_peanutlabs_submit ID.
    missingId: {
      id = R.id.view_stock_ad_explanation;
      TextView viewStockAdExplanation = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdExplanation == null) {
        break missingId;
      }

      id = R.id.view_stock_ad_peanutlabs_question_frame;
      FrameLayout viewStockAdPeanutlabsQuestionFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdPeanutlabsQuestionFrame == null) {
        break missingId;
      }

      id = R.id.view_stock_ad_peanutlabs_submit;
      IconButton viewStockAdPeanutlabsSubmit = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdPeanutlabsSubmit == null) {
        break missingId;
      }

      // Construction happens only after all three lookups succeed, so every public field is
      // non-null.
      return new ViewStockAdPeanutlabsQuestionBinding((ConstraintLayout) rootView,
          viewStockAdExplanation, viewStockAdPeanutlabsQuestionFrame, viewStockAdPeanutlabsSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
