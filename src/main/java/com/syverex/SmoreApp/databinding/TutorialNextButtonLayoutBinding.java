/*
 * Binds the next-button layout: a LinearLayout root holding an ImageView and a TextView that bind
 * must both find by id. The lookup order is arrow_image, then next_btn; the first one absent ends
 * the search and is named in the exception. The tutorial screen binding calls bind on its included
 * button view, so a missing child here also makes that outer bind fail.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class TutorialNextButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by R.id.arrow_image; non-null once bind returns.
     */
    @NonNull
    public final ImageView arrowImage;

    /**
     * Found by R.id.next_btn; non-null once bind returns.
     */
    @NonNull
    public final TextView nextBtn;

    private TutorialNextButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage,
            @NonNull TextView nextBtn) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.nextBtn = nextBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialNextButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialNextButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; the addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.tutorial_next_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialNextButtonLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, R.id.arrow_image);
            if (arrowImage == null) {
                id = R.id.arrow_image;
                break missingId;
            }

            TextView nextBtn = ViewBindings.findChildViewById(rootView, R.id.next_btn);
            if (nextBtn == null) {
                id = R.id.next_btn;
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after both
            // children have been found.
            return new TutorialNextButtonLayoutBinding((LinearLayout) rootView, arrowImage, nextBtn);
        }
        // Example: with arrow_image present and next_btn absent, id is R.id.next_btn and the
        // message ends with id/next_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
