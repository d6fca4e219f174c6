/*
 * Binds a tutorial screen: a ConstraintLayout root holding a ViewPager2, a TabLayout and an
 * included next-button layout that gets its own nested binding. bind looks up the three children
 * in the order pager, tab_layout, tutorial_next_button, stops at the first one absent and throws
 * with its resource name. The nested bind can also throw for the button's own children. The root
 * ConstraintLayout is stored twice, as the private root returned by getRoot and as the public
 * rootView field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syverex.SmoreApp.R;

public final class TutorialActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Same object as root, exposed as a public field alongside getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Nested binding over the included layout; its arrowImage and nextBtn are reached through this
     * field.
     */
    @NonNull
    public final TutorialNextButtonLayoutBinding tutorialNextButton;

    private TutorialActivityLayoutBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager,
            @NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
            @NonNull TutorialNextButtonLayoutBinding tutorialNextButton) {
        this.root = root;
        this.pager = pager;
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tutorialNextButton = tutorialNextButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TutorialActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only informs the layout params; attachment is done below and needs parent
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.tutorial_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialActivityLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
            if (pager == null) {
                id = R.id.pager;
                break missingId;
            }

            // The cast runs after pager is found, so a missing pager is reported as a missing id
            // before any ClassCastException for a wrong root type.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
            if (tabLayout == null) {
                id = R.id.tab_layout;
                break missingId;
            }

            // Held as a plain View because only the nested binding below needs its concrete type.
            View tutorialNextButton = ViewBindings.findChildViewById(rootView, R.id.tutorial_next_button);
            if (tutorialNextButton == null) {
                id = R.id.tutorial_next_button;
                break missingId;
            }
            // Throws its own missing-id exception if arrow_image or next_btn is absent inside the
            // included view, so this binding is never built around an incomplete button.
            TutorialNextButtonLayoutBinding binding_tutorialNextButton = TutorialNextButtonLayoutBinding.bind(tutorialNextButton);

            return new TutorialActivityLayoutBinding((ConstraintLayout) rootView, pager, rootView_, tabLayout,
                    binding_tutorialNextButton);
        }
        // Example: if pager is found but tab_layout is absent, id is set to R.id.tab_layout and
        // the message ends with id/tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
