/*
 * Supplies the app's default screens and navigation steps, each from an open method that a
 * subclass can override to swap in a different fragment or behavior. Most methods build and return
 * a new fragment instance on each call. goToRedeemFragment acts through FlowStack instead of
 * returning a fragment. getInmarketInstance returns an InMarketWrapper rather than a fragment. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.syverex.SmoreApp.redeeming

import androidx.fragment.app.FragmentActivity
import com.valnevio.inmarket.InMarketDummy
import com.valnevio.inmarket.InMarketWrapper
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.IFlowFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.ChargingScreenEnablementFragment
import com.syverex.SmoreApp.fragments.CompleteProfileFragment
import com.syverex.SmoreApp.fragments.EnableDisplayOverOtherAppsFragment
import com.syverex.SmoreApp.fragments.HomeFragmentV2
import com.syverex.SmoreApp.fragments.HowToEarnFragment
import com.syverex.SmoreApp.fragments.InterstitialsEnablementFragment
import com.syverex.SmoreApp.fragments.LoginWithCodeFragment
import com.syverex.SmoreApp.fragments.NewsFragment
import com.syverex.SmoreApp.fragments.OnBoardingFragment
import com.syverex.SmoreApp.fragments.OnboardingFirstFragment
import com.syverex.SmoreApp.fragments.RecommendedAppsFragment
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.fragments.SplashFragment
import com.syverex.SmoreApp.redeeming.giftcards.GiftCardOptionsFragment

/**
 * Declared abstract even though every member has a default body, so it can only be used through a
 * subclass, which overrides just the screens it needs to change.
 */
abstract class DifferentialNavigatorAbstract {

    open fun goToRedeemFragment(mainActivity: BaseMainActivity) {
        // Hands FlowStack the activity, a new gift card options fragment and a new
        // AbstractHomeFragment instance, so the redemption screen is reached along with a freshly
        // built home fragment.
        FlowStack.goToAndResetRoot(
            mainActivity, GiftCardOptionsFragment.newInstance(), AbstractHomeFragment.newInstance()
        )
    }

    open fun getInmarketInstance(): InMarketWrapper {
        // The default wrapper is an InMarketDummy; any other InMarketWrapper has to come from an
        // override.
        return InMarketDummy()
    }

    open fun getHomePage(): AbstractHomeFragment {
        return HomeFragmentV2()
    }

    open fun getFirstOnboardingFragment(): SmoreFragment {
        // Builds the onboarding fragment from a newly constructed AppUser, not from the app's
        // current user.
        return OnboardingFirstFragment.newInstance(AppUser())
    }

    open fun getSplashFragment(): SmoreFragment {
        return SplashFragment.newInstance()
    }

    open fun getEarnFragment(): SmoreFragment {
        return HowToEarnFragment.newInstance()
    }

    open fun getAfterLoginFragment(activity: FragmentActivity?): IFlowFragment {
        // Passes the nullable activity straight to the fragment factory; this method does not
        // check it for null.
        return EnableDisplayOverOtherAppsFragment.newInstance(activity)
    }

    open fun getLoginFragment(): OnBoardingFragment {
        return LoginWithCodeFragment.newInstance()
    }

    /**
     * The default body is empty, so calling it has no effect on the bottom navigation view unless
     * a subclass overrides it.
     */
    open fun selectAndGoToTransactionOrMusic(bottomNavigationView: BottomNavigationView) {

    }

    open fun getChargingEnablementFragment(): SmoreFragment {
        return ChargingScreenEnablementFragment()
    }

    open fun getBonusAdsFragment(): SmoreFragment {
        return InterstitialsEnablementFragment()
    }

    open fun getNewsFragment(): SmoreFragment {
        return NewsFragment.newInstance()
    }

    open fun getRecommendedAppsFragment(): SmoreFragment {
        return RecommendedAppsFragment.newInstance()
    }

    open fun getCompleteProfileFragment(): SmoreFragment {
        return CompleteProfileFragment.newInstance()
    }

}
