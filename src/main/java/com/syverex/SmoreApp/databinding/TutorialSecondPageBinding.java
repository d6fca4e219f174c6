/*
 * Binds one tutorial page: a ConstraintLayout root that must hold two AppCompatImageViews and
 * three TextViews. inflate creates the view and delegates to bind, which searches under the root
 * in the order close_x_button, description, imageView2, second_title, title. A null lookup ends
 * the search at once, and that id goes into the exception message. The root is cast to
 * ConstraintLayout only after all five children are found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class TutorialSecondPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.close_x_button; each public field here is non-null once bind returns.
     */
    @NonNull
    public final AppCompatImageView closeXButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatImageView imageView2;

    /**
     * Looked up by R.id.second_title, separate from title, which uses R.id.title.
     */
    @NonNull
    public final TextView secondTitle;

    @NonNull
    public final TextView title;

    private TutorialSecondPageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeXButton,
            @NonNull TextView description, @NonNull AppCompatImageView imageView2, @NonNull TextView secondTitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.closeXButton = closeXButton;
        this.description = description;
        this.imageView2 = imageView2;
        this.secondTitle = secondTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSecondPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSecondPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only informs the layout params; with attachToParent true the view is attached
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.tutorial_second_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSecondPageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // First in the search order, so a layout missing this and any later child reports
            // close_x_button.
            AppCompatImageView closeXButton = ViewBindings.findChildViewById(rootView, R.id.close_x_button);
            if (closeXButton == null) {
                id = R.id.close_x_button;
                break missingId;
            }

            TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                id = R.id.description;
                break missingId;
            }

            // The generic lookup means a view with this id that is not an AppCompatImageView fails
            // at this assignment with ClassCastException.
            AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
            if (imageView2 == null) {
                id = R.id.imageView2;
                break missingId;
            }

            TextView secondTitle = ViewBindings.findChildViewById(rootView, R.id.second_title);
            if (secondTitle == null) {
                id = R.id.second_title;
                break missingId;
            }

            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            return new TutorialSecondPageBinding((ConstraintLayout) rootView, closeXButton, description, imageView2,
                    secondTitle, title);
        }
        // Example: if only title is absent, four lookups succeed, id becomes R.id.title and the
        // message ends with id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
