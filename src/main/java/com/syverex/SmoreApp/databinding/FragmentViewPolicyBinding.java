/*
 * Wraps the fragment_view_policy layout so callers get its root LinearLayout and its one required
 * button without any further lookups. Both inflate overloads finish in bind, so the view tree is
 * checked in one place whether the views were just inflated or already existed.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentViewPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button fragmentViewPolicyButton;

    private FragmentViewPolicyBinding(@NonNull LinearLayout rootView,
            @NonNull Button fragmentViewPolicyButton) {
        this.rootView = rootView;
        this.fragmentViewPolicyButton = fragmentViewPolicyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container and stays
        // detached until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. When
        // attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.fragment_view_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewPolicyBinding bind(@NonNull View rootView) {
        // Any missing required child breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.fragment_view_policy_button;
            Button fragmentViewPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (fragmentViewPolicyButton == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout. Any other root type fails this cast with a
            // ClassCastException instead of the missing-view error.
            return new FragmentViewPolicyBinding((LinearLayout) rootView,
                    fragmentViewPolicyButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
