/*
 * Resets the spin button, then restarts the fragment's activity for login; ui must be a non-null
 * OnBoardingFragment.
 */
package com.syverex.SmoreApp.presenter

import com.syverex.SmoreApp.ActivityUtil
import com.syverex.SmoreApp.fragments.OnBoardingFragment

fun doAnonymousSignupRestart(presenter: OnBoardingPresenter) {
        presenter.resetSpinButton()
        ActivityUtil.restartForLogin((presenter.ui!! as OnBoardingFragment).activity)
    }
