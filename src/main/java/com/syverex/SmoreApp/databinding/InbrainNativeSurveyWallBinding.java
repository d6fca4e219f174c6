/*
 * Binds the inbrain_native_survey_wall layout to its root LinearLayout and one required inner
 * LinearLayout, banners_container. inflate always finishes in bind, which fails with a named
 * NullPointerException when that child is absent and otherwise returns a holder with both views.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class InbrainNativeSurveyWallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannersContainer;

    private InbrainNativeSurveyWallBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bannersContainer) {
        this.rootView = rootView;
        this.bannersContainer = bannersContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InbrainNativeSurveyWallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InbrainNativeSurveyWallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation, so a true attachToParent depends on the
        // addView below and requires a non-null parent.
        View root = inflater.inflate(R.layout.inbrain_native_survey_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InbrainNativeSurveyWallBinding bind(@NonNull View rootView) {
        // Any missing required child breaks out and is reported by its resource name.
        int id;
        missingId: {
            // With only one required child, a failed lookup always leaves id at
            // R.id.banners_container, and that is the resource name the exception reports.
            id = R.id.banners_container;
            LinearLayout bannersContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannersContainer == null) {
                break missingId;
            }

            // The root has to be a LinearLayout. banners_container is a separate descendant and is
            // not the root itself, because only the root's children are searched.
            return new InbrainNativeSurveyWallBinding((LinearLayout) rootView, bannersContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
