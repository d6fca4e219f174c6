/*
 * Binds the welcome rating bubble layout: a ConstraintLayout root holding two LinearLayouts, two
 * text views and a nested star row. bind resolves each child by id. For the star row, it hands the
 * found view to LayoutStarsBinding.bind and stores the nested binding rather than the raw view. A
 * missing view in either layout ends binding with a NullPointerException.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LayoutWelcomeRatingbubble1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bubbleContent;

  /**
   * Holds a nested binding, not a view. Its getRoot gives the view found under imageview_stars,
   * and its fields give the five stars.
   */
  @NonNull
  public final LayoutStarsBinding imageviewStars;

  @NonNull
  public final LinearLayout linearlayoutNamestars;

  @NonNull
  public final TextView textviewFeedbackpersonname;

  @NonNull
  public final TextView textviewFeedbacktext;

  private LayoutWelcomeRatingbubble1Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bubbleContent, @NonNull LayoutStarsBinding imageviewStars,
      @NonNull LinearLayout linearlayoutNamestars, @NonNull TextView textviewFeedbackpersonname,
      @NonNull TextView textviewFeedbacktext) {
    this.rootView = rootView;
    this.bubbleContent = bubbleContent;
    this.imageviewStars = imageviewStars;
    this.linearlayoutNamestars = linearlayoutNamestars;
    this.textviewFeedbackpersonname = textviewFeedbackpersonname;
    this.textviewFeedbacktext = textviewFeedbacktext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelcomeRatingbubble1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWelcomeRatingbubble1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by addView when requested; attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.layout_welcome_ratingbubble1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWelcomeRatingbubble1Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bubble_content;
      LinearLayout bubbleContent = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContent == null) {
        break missingId;
      }

      id = R.id.imageview_stars;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding made next.
      View imageviewStars = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStars == null) {
        break missingId;
      }
      // Runs before the remaining lookups. A missing star inside the row throws from
      // LayoutStarsBinding.bind naming a star id, and the bubble's later ids are never checked.
      LayoutStarsBinding binding_imageviewStars = LayoutStarsBinding.bind(imageviewStars);

      id = R.id.linearlayout_namestars;
      LinearLayout linearlayoutNamestars = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutNamestars == null) {
        break missingId;
      }

      id = R.id.textview_feedbackpersonname;
      TextView textviewFeedbackpersonname = ViewBindings.findChildViewById(rootView, id);
      if (textviewFeedbackpersonname == null) {
        break missingId;
      }

      id = R.id.textview_feedbacktext;
      TextView textviewFeedbacktext = ViewBindings.findChildViewById(rootView, id);
      if (textviewFeedbacktext == null) {
        break missingId;
      }

      return new LayoutWelcomeRatingbubble1Binding((ConstraintLayout) rootView, bubbleContent,
          binding_imageviewStars, linearlayoutNamestars, textviewFeedbackpersonname,
          textviewFeedbacktext);
    }
    // Covers only this layout's own ids. If linearlayout_namestars is absent after the star row
    // bound successfully, id holds that lookup and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
