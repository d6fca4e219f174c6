/*
 * Base for onboarding fragments whose subclasses must supply methods to start and stop their
 * animation.
 */
package com.syverex.SmoreApp.fragments;

public abstract class ConsolidateOnboardingAbstractFragment extends SmoreFragment {
    public abstract void startAnimation();
    public abstract void stopAnimation();
}
