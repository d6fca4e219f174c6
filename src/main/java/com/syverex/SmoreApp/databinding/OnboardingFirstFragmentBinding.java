/*
 * Collects the thirteen named children of the onboarding_first_fragment screen into one holder
 * under a ConstraintLayout root: nine text views, two buttons, an IntroView and a ComposeView.
 * Callers can then reach them without their own lookups. inflate creates the tree detached,
 * optionally adds it to the parent, and calls bind, and bind may also be given a root inflated
 * elsewhere. bind looks up each child by id in the order of its fields and stops at the first one
 * absent, so a returned holder has every field set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.IntroView;

public final class OnboardingFirstFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeTerms;

  @NonNull
  public final TextView appInfoDisclosure1;

  @NonNull
  public final TextView appInfoDisclosure2;

  @NonNull
  public final TextView consolidatedConditionsPrivacy;

  /**
   * Typed as the app's own IntroView, so the layout element with id intro must be that class or a
   * subclass. Otherwise the assignment from findChildViewById in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final IntroView intro;

  @NonNull
  public final Button loginButton;

  /**
   * A ComposeView placed inside this view tree. bind only finds it and sets no content on it.
   */
  @NonNull
  public final ComposeView myComposable;

  @NonNull
  public final TextView onboardingPreface1;

  @NonNull
  public final TextView onboardingPreface2;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTitleInfo;

  @NonNull
  public final Button signButton;

  @NonNull
  public final TextView textView2;

  /**
   * Takes the root plus the thirteen children in field order. bind must pass them in exactly this
   * order, because many neighbouring parameters share the TextView type and a swap would still
   * compile.
   */
  private OnboardingFirstFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeTerms, @NonNull TextView appInfoDisclosure1,
      @NonNull TextView appInfoDisclosure2, @NonNull TextView consolidatedConditionsPrivacy,
      @NonNull IntroView intro, @NonNull Button loginButton, @NonNull ComposeView myComposable,
      @NonNull TextView onboardingPreface1, @NonNull TextView onboardingPreface2,
      @NonNull TextView onboardingTitle, @NonNull TextView onboardingTitleInfo,
      @NonNull Button signButton, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.agreeTerms = agreeTerms;
    this.appInfoDisclosure1 = appInfoDisclosure1;
    this.appInfoDisclosure2 = appInfoDisclosure2;
    this.consolidatedConditionsPrivacy = consolidatedConditionsPrivacy;
    this.intro = intro;
    this.loginButton = loginButton;
    this.myComposable = myComposable;
    this.onboardingPreface1 = onboardingPreface1;
    this.onboardingPreface2 = onboardingPreface2;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTitleInfo = onboardingTitleInfo;
    this.signButton = signButton;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFirstFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root that bind expects.
    // The parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.onboarding_first_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFirstFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The search starts with agree_terms. Reordering these blocks changes which id gets reported
      // when several are missing.
      id = R.id.agree_terms;
      TextView agreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (agreeTerms == null) {
        break missingId;
      }

      id = R.id.app_info_disclosure1;
      TextView appInfoDisclosure1 = ViewBindings.findChildViewById(rootView, id);
      if (appInfoDisclosure1 == null) {
        break missingId;
      }

      id = R.id.app_info_disclosure2;
      TextView appInfoDisclosure2 = ViewBindings.findChildViewById(rootView, id);
      if (appInfoDisclosure2 == null) {
        break missingId;
      }

      id = R.id.consolidated_conditions_privacy;
      TextView consolidatedConditionsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedConditionsPrivacy == null) {
        break missingId;
      }

      id = R.id.intro;
      IntroView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.my_composable;
      ComposeView myComposable = ViewBindings.findChildViewById(rootView, id);
      if (myComposable == null) {
        break missingId;
      }

      id = R.id.onboarding_preface_1;
      TextView onboardingPreface1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPreface1 == null) {
        break missingId;
      }

      id = R.id.onboarding_preface_2;
      TextView onboardingPreface2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPreface2 == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_title_info;
      TextView onboardingTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitleInfo == null) {
        break missingId;
      }

      id = R.id.sign_button;
      Button signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      // Last lookup: only when this succeeds have all thirteen ids been found.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups, so a wrong root type surfaces here as
      // ClassCastException rather than as a missing-id error.
      return new OnboardingFirstFragmentBinding((ConstraintLayout) rootView, agreeTerms,
          appInfoDisclosure1, appInfoDisclosure2, consolidatedConditionsPrivacy, intro, loginButton,
          myComposable, onboardingPreface1, onboardingPreface2, onboardingTitle,
          onboardingTitleInfo, signButton, textView2);
    }
    // Example: if agree_terms through intro are found but login_button is not, id holds
    // R.id.login_button. The message then ends with that id's full resource name, of the form
    // package:id/login_button, even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
