/*
 * Binds the interstitials enablement layout into typed fields: a ConstraintLayout root with a
 * feature switch, header and banner frames, text labels, toggle containers and a scroll view.
 * inflate builds the tree from R.layout.fragment_interstitials_enablement and passes it to bind.
 * bind fetches ten required children and returns a binding only when each one is present. Callers
 * fill or read these views after binding; nothing here sets text, state or listeners.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

@SuppressWarnings("all")
public final class FragmentInterstitialsEnablementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsToPointsConversionTv;

  @NonNull
  public final FrameLayout bonusAdBanner;

  /**
   * A SwitchCompat, so its checked state and listeners come from the AppCompat switch. bind throws
   * ClassCastException if the view under feature_toggle is another class.
   */
  @NonNull
  public final SwitchCompat featureToggle;

  @NonNull
  public final LinearLayout featureToggleContainer;

  @NonNull
  public final LinearLayout flowsTogglesContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * A nested ConstraintLayout found below the root, so it is a different object from rootView even
   * though both share the type.
   */
  @NonNull
  public final ConstraintLayout topSection;

  private FragmentInterstitialsEnablementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adsToPointsConversionTv, @NonNull FrameLayout bonusAdBanner,
      @NonNull SwitchCompat featureToggle, @NonNull LinearLayout featureToggleContainer,
      @NonNull LinearLayout flowsTogglesContainer, @NonNull FrameLayout headerContainer,
      @NonNull TextView infoTextView, @NonNull ScrollView scrollView2,
      @NonNull LinearLayout textContainer, @NonNull ConstraintLayout topSection) {
    this.rootView = rootView;
    this.adsToPointsConversionTv = adsToPointsConversionTv;
    this.bonusAdBanner = bonusAdBanner;
    this.featureToggle = featureToggle;
    this.featureToggleContainer = featureToggleContainer;
    this.flowsTogglesContainer = flowsTogglesContainer;
    this.headerContainer = headerContainer;
    this.infoTextView = infoTextView;
    this.scrollView2 = scrollView2;
    this.textContainer = textContainer;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterstitialsEnablementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterstitialsEnablementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload lands here with parent null and attachToParent false. The root
    // then comes back detached and without parent-derived layout params, and the caller adds it.
    View root = inflater.inflate(R.layout.fragment_interstitials_enablement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterstitialsEnablementBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in field order, and each break leaves id on the failed lookup. If
    // feature_toggle and top_section are both missing, only feature_toggle is reported;
    // top_section shows up on the next run once the first is fixed.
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

      id = R.id.flows_toggles_container;
      LinearLayout flowsTogglesContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowsTogglesContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // This id keeps its camelCase spelling, scrollView2, unlike the snake_case ids around it,
      // and must match the layout exactly.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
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

      // Construction happens only after all ten lookups pass, so a partially filled binding is
      // never returned.
      return new FragmentInterstitialsEnablementBinding((ConstraintLayout) rootView,
          adsToPointsConversionTv, bonusAdBanner, featureToggle, featureToggleContainer,
          flowsTogglesContainer, headerContainer, infoTextView, scrollView2, textContainer,
          topSection);
    }
    // The message is built from the resource name of the failed id, for example one ending in
    // id/top_section, and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
