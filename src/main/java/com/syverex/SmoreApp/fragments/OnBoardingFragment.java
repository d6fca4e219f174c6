package com.syverex.SmoreApp.fragments;

import android.view.View;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;
import com.syverex.SmoreApp.views.AnimatedNumberView;

/**
 * Base fragment for onboarding
 */
public class OnBoardingFragment extends SmoreFragment {

    /**
     * Subclasses assign this in their factory methods; it is null otherwise.
     */
    @State
    OnBoardingPresenter mPresenter;

    /***
     * Runs the number animation on AnimatedNumberView based on the presenter's appuser saved points.
     */
    void startNumberAnimation(View v) {
        ((AnimatedNumberView) v.findViewById(R.id.layout_onboardingstepheader_points))
                .startNumberAnimation(mPresenter.getOldUserPoints(), mPresenter.getUserPoints());
        // After the reset, a later animation starts from the current points instead of replaying
        // the old jump.
        mPresenter.resetOldUserPoints();
    }

    /**
     * Shows or clears a loading state; does nothing by default
     */
    public void makeSpin(boolean should_spin) {}

    public OnBoardingPresenter getOnboardingPresenterForTest() {
        return mPresenter;
    }
}
