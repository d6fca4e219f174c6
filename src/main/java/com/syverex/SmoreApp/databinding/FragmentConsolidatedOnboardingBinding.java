/*
 * Holds typed references to the views of the fragment_consolidated_onboarding layout: seven text
 * and button views and one bottom container. Either inflate overload builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException with that id's resource
 * name. Only bind calls the private constructor, so any instance has all eight child references
 * set. The fields are final and are assigned once.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentConsolidatedOnboardingBinding {
    /**
     * The layout's top view. bind casts it to ConstraintLayout only after all eight lookups
     * succeed, so a root of another type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView agreeTermsText;

    /**
     * The only Button in this layout. All the other leaf views here are TextViews.
     */
    @NonNull
    public final Button consolidatedAccept;

    @NonNull
    public final TextView consolidatedConditionsPrivacy;

    @NonNull
    public final TextView consolidatedSubtitle1;

    @NonNull
    public final TextView consolidatedSubtitle2;

    @NonNull
    public final TextView consolidatedText4;

    @NonNull
    public final TextView consolidatedTitle;

    /**
     * A LinearLayout found by id like the text views. The binding does not hold its own children.
     */
    @NonNull
    public final LinearLayout onboardingBottomParent;

    /**
     * Returns the same object as getRoot_2, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    private FragmentConsolidatedOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeTermsText,
            @NonNull Button consolidatedAccept, @NonNull TextView consolidatedConditionsPrivacy,
            @NonNull TextView consolidatedSubtitle1, @NonNull TextView consolidatedSubtitle2,
            @NonNull TextView consolidatedText4, @NonNull TextView consolidatedTitle,
            @NonNull LinearLayout onboardingBottomParent) {
        this.rootView = rootView;
        this.agreeTermsText = agreeTermsText;
        this.consolidatedAccept = consolidatedAccept;
        this.consolidatedConditionsPrivacy = consolidatedConditionsPrivacy;
        this.consolidatedSubtitle1 = consolidatedSubtitle1;
        this.consolidatedSubtitle2 = consolidatedSubtitle2;
        this.consolidatedText4 = consolidatedText4;
        this.consolidatedTitle = consolidatedTitle;
        this.onboardingBottomParent = onboardingBottomParent;
    }

    @NonNull
    public ConstraintLayout getRoot_2() {
        return rootView;
    }

    @NonNull
    public static FragmentConsolidatedOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConsolidatedOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than parent, while
        // parent, if given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_consolidated_onboarding, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an already inflated tree whose top view is this layout's ConstraintLayout, with all
     * eight ids present somewhere beneath it.
     */
    @NonNull
    public static FragmentConsolidatedOnboardingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each id is stored before its lookup, so the break leaves it pointing at the failed id.
        // For example, if consolidated_subtitle_2 is absent, the first four lookups succeed, the
        // fifth breaks, and the message names that id.
        missingId: {
            id = R.id.agree_terms_text;
            TextView agreeTermsText = ViewBindings.findChildViewById(rootView, id);
            if (agreeTermsText == null) {
                break missingId;
            }

            id = R.id.consolidated_accept;
            Button consolidatedAccept = ViewBindings.findChildViewById(rootView, id);
            if (consolidatedAccept == null) {
                break missingId;
            }

            id = R.id.consolidated_conditions_privacy;
            TextView consolidatedConditionsPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (consolidatedConditionsPrivacy == null) {
                break missingId;
            }

            id = R.id.consolidated_subtitle_1;
            TextView consolidatedSubtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (consolidatedSubtitle1 == null) {
                break missingId;
            }

            id = R.id.consolidated_subtitle_2;
            TextView consolidatedSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (consolidatedSubtitle2 == null) {
                break missingId;
            }

            id = R.id.consolidated_text_4;
            TextView consolidatedText4 = ViewBindings.findChildViewById(rootView, id);
            if (consolidatedText4 == null) {
                break missingId;
            }

            id = R.id.consolidated_title;
            TextView consolidatedTitle = ViewBindings.findChildViewById(rootView, id);
            if (consolidatedTitle == null) {
                break missingId;
            }

            id = R.id.onboarding_bottom_parent;
            LinearLayout onboardingBottomParent = ViewBindings.findChildViewById(rootView, id);
            if (onboardingBottomParent == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The constructor takes them in the
            // order the fields are declared.
            return new FragmentConsolidatedOnboardingBinding((ConstraintLayout) rootView,
                agreeTermsText, consolidatedAccept, consolidatedConditionsPrivacy,
                consolidatedSubtitle1, consolidatedSubtitle2, consolidatedText4, consolidatedTitle,
                onboardingBottomParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so no caller sees a binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
