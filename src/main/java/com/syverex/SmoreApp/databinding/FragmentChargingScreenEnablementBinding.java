/*
 * Holds typed references to the views of the fragment_charging_screen_enablement layout, so
 * callers look each view up only once. Either inflate overload turns the layout resource into a
 * view tree and passes its root to bind. bind finds each required child by id in a fixed order and
 * fails with a NullPointerException that names the first one it cannot find. Only bind calls the
 * private constructor, so an instance exists only when all fifteen child references were found.
 * The header_container view is kept as a nested ChargingScreenHeaderBinding rather than as a raw
 * view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentChargingScreenEnablementBinding {
    /**
     * The layout's top view, returned by both getRoot and getRoot_2. bind casts the passed root to
     * ConstraintLayout only after every lookup has succeeded, so a root of another type fails with
     * ClassCastException at that late point.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adsToPointsConversionTv;

    @NonNull
    public final FrameLayout bonusAdBanner;

    @NonNull
    public final TextView extraInfoTextView;

    @NonNull
    public final SwitchCompat featureToggle;

    @NonNull
    public final LinearLayout featureToggleContainer;

    /**
     * Nested binding for the header_container child. bind builds it from the found view, and the
     * view itself is not stored here.
     */
    @NonNull
    public final ChargingScreenHeaderBinding headerContainer;

    @NonNull
    public final TextView infoTextView;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final RadioButton noWidgetButton;

    @NonNull
    public final RadioButton progressWidgetButton;

    @NonNull
    public final RadioButton radialWidgetButton;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final ConstraintLayout topSection;

    /**
     * Returns the same object as getRoot_2, widened to View, for callers that only need a plain
     * view.
     */
    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    private FragmentChargingScreenEnablementBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView adsToPointsConversionTv, @NonNull FrameLayout bonusAdBanner,
            @NonNull TextView extraInfoTextView, @NonNull SwitchCompat featureToggle,
            @NonNull LinearLayout featureToggleContainer, @NonNull ChargingScreenHeaderBinding headerContainer,
            @NonNull TextView infoTextView, @NonNull LinearLayout mainContainer, @NonNull RadioButton noWidgetButton,
            @NonNull RadioButton progressWidgetButton, @NonNull RadioButton radialWidgetButton,
            @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollView, @NonNull LinearLayout textContainer,
            @NonNull ConstraintLayout topSection) {
        this.rootView = rootView;
        this.adsToPointsConversionTv = adsToPointsConversionTv;
        this.bonusAdBanner = bonusAdBanner;
        this.extraInfoTextView = extraInfoTextView;
        this.featureToggle = featureToggle;
        this.featureToggleContainer = featureToggleContainer;
        this.headerContainer = headerContainer;
        this.infoTextView = infoTextView;
        this.mainContainer = mainContainer;
        this.noWidgetButton = noWidgetButton;
        this.progressWidgetButton = progressWidgetButton;
        this.radialWidgetButton = radialWidgetButton;
        this.radioGroup = radioGroup;
        this.scrollView = scrollView;
        this.textContainer = textContainer;
        this.topSection = topSection;
    }

    @NonNull
    public ConstraintLayout getRoot_2() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and its layout_ attributes have no
     * container to resolve against. The caller must add the root to a container itself.
     */
    @NonNull
    public static FragmentChargingScreenEnablementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChargingScreenEnablementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params are built against it. Passing false
        // keeps the inflater from attaching the root and makes it return the layout root instead
        // of parent.
        View root = inflater.inflate(R.layout.fragment_charging_screen_enablement, parent, false);
        // Attaching is done by hand after inflation. parent must be non-null whenever
        // attachToParent is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Wraps a view tree that was already inflated elsewhere. rootView must be the layout's top
     * ConstraintLayout, and every required id must occur somewhere beneath it.
     */
    @NonNull
    public static FragmentChargingScreenEnablementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step stores the id before its lookup, so a null result breaks out with that id
        // already set. For example, if bonus_ad_banner is absent, id equals R.id.bonus_ad_banner
        // at the break, and the text view found one step earlier is discarded.
        missingId: {
            id = R.id.ads_to_points_conversion_tv;
            TextView adsToPointsConversionTv = ViewBindings.findChildViewById(rootView, id);
            if (adsToPointsConversionTv == null) {
                break missingId;
            }

            id = R.id.bonus_ad_banner;
            FrameLayout bonusAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (bonusAdBanner == null) {
                break missingId;
            }

            id = R.id.extra_info_text_view;
            TextView extraInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (extraInfoTextView == null) {
                break missingId;
            }

            id = R.id.feature_toggle;
            SwitchCompat featureToggle = ViewBindings.findChildViewById(rootView, id);
            if (featureToggle == null) {
                break missingId;
            }

            id = R.id.feature_toggle_container;
            LinearLayout featureToggleContainer = ViewBindings.findChildViewById(rootView, id);
            if (featureToggleContainer == null) {
                break missingId;
            }

            id = R.id.header_container;
            // Looked up as a plain View because only the binding built from it is kept.
            View headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }
            // This nested bind runs before info_text_view is looked up, so any exception it raises
            // surfaces ahead of the later missing-id checks.
            ChargingScreenHeaderBinding binding_headerContainer = ChargingScreenHeaderBinding.bind(headerContainer);

            id = R.id.info_text_view;
            TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
            if (infoTextView == null) {
                break missingId;
            }

            id = R.id.main_container;
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.no_widget_button;
            RadioButton noWidgetButton = ViewBindings.findChildViewById(rootView, id);
            if (noWidgetButton == null) {
                break missingId;
            }

            id = R.id.progress_widget_button;
            RadioButton progressWidgetButton = ViewBindings.findChildViewById(rootView, id);
            if (progressWidgetButton == null) {
                break missingId;
            }

            id = R.id.radial_widget_button;
            RadioButton radialWidgetButton = ViewBindings.findChildViewById(rootView, id);
            if (radialWidgetButton == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_container;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.top_section;
            ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
            if (topSection == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null views. The constructor
            // receives each of them in declaration order.
            return new FragmentChargingScreenEnablementBinding((ConstraintLayout) rootView,
                adsToPointsConversionTv, bonusAdBanner, extraInfoTextView, featureToggle,
                featureToggleContainer, binding_headerContainer, infoTextView, mainContainer,
                noWidgetButton, progressWidgetButton, radialWidgetButton, radioGroup, scrollView,
                textContainer, topSection);
        }
        // getResourceName gives the full package:type/name form, for example
        // com.syverex.SmoreApp:id/top_section.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never receives a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
