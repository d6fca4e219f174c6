/*
 * Holds typed references to the survey banner layout: a ConstraintLayout root with two text views
 * and a button. Either inflate overload builds the view tree and hands its root to bind, which
 * looks up each child by id and stops at the first one missing. The resulting object only keeps
 * the references and does no further work.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ItemInbrainSurveyBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView surveyDuration;

  @NonNull
  public final TextView surveyPoints;

  @NonNull
  public final Button takeSurveyButton;

  private ItemInbrainSurveyBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView surveyDuration, @NonNull TextView surveyPoints,
      @NonNull Button takeSurveyButton) {
    this.rootView = rootView;
    this.surveyDuration = surveyDuration;
    this.surveyPoints = surveyPoints;
    this.takeSurveyButton = takeSurveyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInbrainSurveyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInbrainSurveyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent can supply layout parameters without the
    // inflater attaching the view. Attaching is done separately below, and asking for it requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_inbrain_survey_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInbrainSurveyBannerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.survey_duration;
      TextView surveyDuration = ViewBindings.findChildViewById(rootView, id);
      if (surveyDuration == null) {
        break missingId;
      }

      id = R.id.survey_points;
      TextView surveyPoints = ViewBindings.findChildViewById(rootView, id);
      if (surveyPoints == null) {
        break missingId;
      }

      id = R.id.take_survey_button;
      Button takeSurveyButton = ViewBindings.findChildViewById(rootView, id);
      if (takeSurveyButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ItemInbrainSurveyBannerBinding((ConstraintLayout) rootView, surveyDuration,
          surveyPoints, takeSurveyButton);
    }
    // Each break leaves id holding the lookup that failed. So if survey_points is absent, the
    // message names that resource with a full name ending in id/survey_points.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
