/*
 * Gives typed access to the views of the second rating-bubble variant, inflated from
 * R.layout.layout_welcome_ratingbubble3. inflate creates the tree and passes its root to bind.
 * bind checks five child IDs in a fixed order and constructs the binding only when every one is
 * present. Otherwise it throws NullPointerException naming the first ID it could not find. The
 * stars child is wrapped in a nested LayoutStarsBinding.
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
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * View binding for layout_welcome_ratingbubble3.
 *
 * Field names mapped from XML view IDs:
 *   bubble_content          -> bubbleContent
 *   imageview_stars         -> imageviewStars
 *   linearlayout_namestars  -> linearlayoutNamestars
 *   textview_feedbackpersonname -> textviewFeedbackpersonname
 *   textview_feedbacktext   -> textviewFeedbacktext
 */
public final class LayoutWelcomeRatingbubble3Binding {

    /**
     * Private root reference. getRoot returns it so the caller can add the whole bubble to a
     * container.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout     bubbleContent;
    /**
     * Not the raw view with ID imageview_stars, but the result of binding it with
     * LayoutStarsBinding.
     */
    @NonNull
    public final LayoutStarsBinding imageviewStars;
    @NonNull
    public final LinearLayout     linearlayoutNamestars;
    @NonNull
    public final TextView         textviewFeedbackpersonname;
    @NonNull
    public final TextView         textviewFeedbacktext;

    private LayoutWelcomeRatingbubble3Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout     bubbleContent,
            @NonNull LayoutStarsBinding imageviewStars,
            @NonNull LinearLayout     linearlayoutNamestars,
            @NonNull TextView         textviewFeedbackpersonname,
            @NonNull TextView         textviewFeedbacktext) {
        this.rootView               = rootView;
        this.bubbleContent          = bubbleContent;
        this.imageviewStars         = imageviewStars;
        this.linearlayoutNamestars  = linearlayoutNamestars;
        this.textviewFeedbackpersonname = textviewFeedbackpersonname;
        this.textviewFeedbacktext   = textviewFeedbacktext;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWelcomeRatingbubble3Binding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that neither takes a parent nor attaches the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWelcomeRatingbubble3Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument is always false and attachment happens below through addView. Passing
        // the parent still lets the root receive matching layout parameters. If attachToParent is
        // true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_welcome_ratingbubble3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWelcomeRatingbubble3Binding bind(@NonNull View rootView) {
        // Each step sets id before its lookup, so at the throw id names exactly the lookup that
        // returned null. For example, if only textview_feedbacktext is absent, the first four
        // checks pass, id is last set to textview_feedbacktext, and that name appears in the
        // message.
        int id = R.id.bubble_content;
        LinearLayout bubbleContent = ViewBindings.findChildViewById(rootView, R.id.bubble_content);
        if (bubbleContent != null) {
            id = R.id.imageview_stars;
            View imageviewStarsRoot = ViewBindings.findChildViewById(rootView, R.id.imageview_stars);
            if (imageviewStarsRoot != null) {
                // Runs before the linearlayout_namestars check, so the nested binding exists even
                // if a later lookup fails.
                LayoutStarsBinding imageviewStars = LayoutStarsBinding.bind(imageviewStarsRoot);
                id = R.id.linearlayout_namestars;
                LinearLayout linearlayoutNamestars = ViewBindings.findChildViewById(rootView, R.id.linearlayout_namestars);
                if (linearlayoutNamestars != null) {
                    id = R.id.textview_feedbackpersonname;
                    TextView textviewFeedbackpersonname = ViewBindings.findChildViewById(rootView, R.id.textview_feedbackpersonname);
                    if (textviewFeedbackpersonname != null) {
                        id = R.id.textview_feedbacktext;
                        TextView textviewFeedbacktext = ViewBindings.findChildViewById(rootView, R.id.textview_feedbacktext);
                        if (textviewFeedbacktext != null) {
                            // The cast fails with ClassCastException when the root of the layout
                            // is some other class.
                            return new LayoutWelcomeRatingbubble3Binding(
                                    (ConstraintLayout) rootView,
                                    bubbleContent, imageviewStars,
                                    linearlayoutNamestars, textviewFeedbackpersonname,
                                    textviewFeedbacktext);
                        }
                    }
                }
            }
        }
        // Converts the failing numeric ID into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
