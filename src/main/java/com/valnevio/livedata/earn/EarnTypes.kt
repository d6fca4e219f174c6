/*
 * Describes each way a user can earn points as one enum constant that maps a type string to the
 * behaviour of its entry. A list of type strings becomes constants through the companion's lookup.
 * A caller can keep the enabled ones through isEnabled and render them with data(), which builds
 * the title, description and icon from app resources and current settings. A tap goes through
 * click, which opens a screen, an activity or an offerwall SDK. Failures in click reach the shared
 * error helper, which always draws on the main thread.
 */
package com.valnevio.livedata.earn

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import com.valnevio.fyber.FyberCallback
import com.valnevio.fyber.FyberHelper
import com.valnevio.tapjoy.TapjoyCallback
import com.valnevio.tapjoy.TapjoyHelper
import com.valnevio.minolin.MinoLinHelper
import com.eltedex.flowstack.FlowStack
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.FluentOfferActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.RevUOfferwallActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.fragments.FluentScreenRegistrationFragment
import com.syverex.SmoreApp.fragments.LockscreenInfoFragment
import com.syverex.SmoreApp.fragments.RewardedVideoFragment
import com.syverex.SmoreApp.fragments.SearchInfoFragment
import com.syverex.SmoreApp.fragments.ShopOffersFragment
import com.syverex.SmoreApp.helpers.PrivoNorHelper
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InBrainHelper
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.helpers.SecurityHelper
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.presenter.HowToEarnPresenter
import com.syverex.SmoreApp.presenter.SearchInfoViewModel
import com.tapjoy.Tapjoy
import timber.log.Timber

/**
 * The type string is the only key used to turn stored strings back into constants, so every entry
 * needs a distinct value; the nineteen shown here are all distinct.
 */
enum class EarnTypes(val type: String) {
    Profile("profile") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getCompleteProfileFragment())
        }

        // The entry stays visible while any of the four profile incentives is non-zero; with email
        // 10, gender 0, phone 5 and name 0 the sum is 15, so it is enabled, while four zeros hide
        // it.
        override fun isEnabled(): Boolean {
            val incentive = HowToEarnPresenter.emailIncentive() +
                    HowToEarnPresenter.genderIncentive() +
                    HowToEarnPresenter.phoneIncentive() +
                    HowToEarnPresenter.nameIncentive()
            return incentive != 0
        }

        // Recomputes the same sum as isEnabled instead of sharing it, so both always agree with
        // the current presenter values; the total fills the description's integer placeholder.
        override fun data(): EarnData {
            val incentive = HowToEarnPresenter.emailIncentive() +
                    HowToEarnPresenter.genderIncentive() +
                    HowToEarnPresenter.phoneIncentive() +
                    HowToEarnPresenter.nameIncentive()
            return EarnData(
                getString(R.string.complete_profile),
                getString(R.string.earn_points_added_description, incentive),
                R.drawable.icon_complete
            )
        }
    },
    Lockscreen("lockscreen") {
        override fun click(view: View?) {
            FlowStack.goTo(LockscreenInfoFragment.newInstance())
        }

        // Puts the daily usage points into the lockscreen description template; ChargingScreen
        // reuses this template with its own charge screen points.
        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_lockscreen_ads_title),
                description = getString(
                    R.string.earn_points_lockscreen_ads_description,
                    Smore.getInstance().settings.dailyUsagePoints
                ),
                icon = R.drawable.icon_lockscreen_ads
            )
        }

        override fun isEnabled(): Boolean = true
    },
    Video("video") {
        override fun click(view: View?) {
            FlowStack.goTo(RewardedVideoFragment.newInstance())
        }

        // Both conditions must hold: the rewarded video setting is on and the fraud preferences
        // have not turned rewarded video off for this user.
        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.rewardedVideosEnabled &&
                    !Smore.getInstance().fraudSharedPrefs.isRVDisabled()
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_video_title),
                description = getString(R.string.earn_points_video_description),
                icon = R.drawable.icon_earn_video
            )
        }
        override fun isHighValue() = true
    },
    Referral("referral") {
        override fun click(view: View?) {
            // When the network check returns true, the click stops here and nothing else runs.
            if (NetworkTools.getInstance().displayNoNetworkDialog()) {
                return
            }
            // The referrals-available flag is cleared before the profile check runs, so the flag
            // is reset even though the check itself may lead elsewhere.
            if (Smore.getInstance().settings.referralsEnabled) {
                Smore.getInstance().localStore.notifyUserReferralsAvailable = false
                Util.checkIsProfileCompleted()
            } else {
                // The referral entry is always enabled, so with referrals turned off in settings
                // the user still sees it and gets this error on tap.
                showErrorSnackbar(view, getString(R.string.referrals_unavailable_right_now))
            }
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_refer_friends_title),
                description = getString(R.string.earn_points_added_description,
                    Smore.getInstance().settings.referrerBonus),
                icon = R.drawable.icon_referral_bonus
            )
        }

        override fun isEnabled(): Boolean = true

    },
    Search("search") {
        override fun click(view: View?) {
            // The search info screen gets a view model built from the current app user at tap
            // time, so it reflects the user as they are at that moment.
            FlowStack.goTo(
                SearchInfoFragment.newInstance(
                    SearchInfoViewModel(Smore.getInstance().appUser)
                )
            )
        }

        override fun isEnabled(): Boolean = Util.isSearchEnabled()
        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_search_title),
                description = getString(R.string.earn_points_search_description),
                icon = R.drawable.icon_search
            )
        }
        override fun isHighValue() = true
    },
    News("news") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getNewsFragment())
            // The analytics event is sent after navigation is requested.
            FirebaseEvents.sendNewsHowToEarnClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.newsEnabled
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_news_title),
                description = getString(R.string.earn_points_news_description,
                    Smore.getInstance().settings.maxDailyNewsPoints),
                icon = R.drawable.icon_news
            )
        }
        override fun isHighValue() = true
    },
    RecommendedApps("recommended_apps") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getRecommendedAppsFragment())
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.isRecommendedAppsEnabled2
        }

        // The description reuses the search description string and has no value of its own.
        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_rec_app_title),
                description = getString(R.string.earn_points_search_description),
                icon = R.drawable.icon_download_apps
            )
        }
        override fun isHighValue() = true
    },
    IronSource("ironsource_offerwall") {
        override fun click(view: View?) {
            Timber.d("click: %s", view?.context)
        }

        override fun isEnabled(): Boolean = false
        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_ironsource_offerwall_title),
                description = getString(
                    R.string.earn_points_ironsource_offerwall_description,
                    Smore.getInstance().settings.maxDailyOfferwallPoints
                ),
                icon = R.drawable.icon_ironsource_offerwall
            )
        }
        override fun isHighValue() = true
    },
    Fyber("fyber_offerwall") {
        override fun click(view: View?) {
            // The click event is logged before the network check, so taps made while offline are
            // counted too.
            FirebaseEvents.sendEventFyberOfferWallClicked()
            if (NetworkTools.getInstance().displayNoNetworkDialog())
                return
            FyberHelper.loadFyberOfferwall(object : FyberCallback {
                // The offerwall intent is started from the application instance rather than from
                // an activity.
                override fun onSuccess(intent: Intent) {
                    Smore.getInstance().startActivity(intent)
                }

                override fun onError() {
                    // The view captured from the click reaches the error helper, which falls back
                    // to a Toast if it is null.
                    showErrorSnackbar(view, getString(R.string.earn_points_ironsource_offerwall_unavailable))
                }
            })
        }

        override fun isEnabled(): Boolean = FirebaseRemoteConfigHelper.isFyberOfferwallEnabled
        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.fyber_offerwall_title),
                description = getString(
                    R.string.earn_points_ironsource_offerwall_description,
                    Smore.getInstance().settings.maxDailyOfferwallPoints
                ),
                icon = R.drawable.icon_ironsource_offerwall
            )
        }
        override fun isHighValue() = true
    },
    TapJoy("tapjoy_offerwall") {
        override fun click(view: View?) {
            FirebaseEvents.sendEventTapjoyOfferwallClicked()
            if (NetworkTools.getInstance().displayNoNetworkDialog())
                return
            // The offerwall is requested only when the Tapjoy SDK reports a connection; otherwise
            // the same unavailable message is shown right away.
            if (Tapjoy.isConnected()) {
                TapjoyHelper.loadOfferwall(object : TapjoyCallback {

                    override fun onError() {
                        showErrorSnackbar(view, getString(R.string.earn_points_ironsource_offerwall_unavailable))
                    }
                })
            }
            else {
                showErrorSnackbar(view, getString(R.string.earn_points_ironsource_offerwall_unavailable))
            }
        }

        override fun isEnabled(): Boolean = FirebaseRemoteConfigHelper.isTapjoyOfferwallEnabled
        override fun data(): EarnData {
            // Takes its title, description and icon from the IronSource entry, so any change there
            // also changes this entry.
            return EarnTypes.IronSource.data()
        }

        override fun isHighValue() = true
    },

    PrivoNor("privonor_offerwall") {
        override fun click(view: View?) {
            // The offerwall is opened with the application instance before the click event is
            // logged.
            PrivoNorHelper.openOfferWall(Smore.getInstance())
            FirebaseEvents.sendEventPrivoNorOfferWallClick()
        }

        override fun isEnabled(): Boolean {
            return PrivoNorHelper.canShowOfferWall(Smore.getInstance())
        }

        override fun data(): EarnData {
            // data() has a side effect: each call sends a teaser-shown event, so rendering the
            // entry more than once sends the event more than once.
            PrivoNorHelper.sendTeaserShownEvent(Smore.getInstance())
            return EarnData(
                title = getString(R.string.earn_points_privonor_offerwall_title),
                description = getString(R.string.earn_points_privonor_offerwall_description),
                icon = R.drawable.icon_privonor_offerwall
            )
        }
        override fun isHighValue() = true
    },
    InBrain("inbrain") {
        override fun click(view: View?) {
            // Like PrivoNor, the survey wall is opened with the application instance and the event
            // is logged afterwards.
            InBrainHelper.openSurveyWall(Smore.getInstance())
            FirebaseEvents.sendEventInbrainSurveyWallClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.inbrainSurveysEnabled
        }

        override fun data(): EarnData {
            // This sends the PrivoNor teaser event for the InBrain entry as well, so any call to data
            // counts as an PrivoNor teaser shown.
            PrivoNorHelper.sendTeaserShownEvent(Smore.getInstance())
            return EarnData(
                title = getString(R.string.complete_surveys_earn),
                description = getString(R.string.complete_surveys_to_earn_points),
                icon = R.drawable.icon_inbrain
            )
        }
        override fun isHighValue() = true
    },
    MinoLin("minolin_survey") {
        override fun click(view: View?) {
            MinoLinHelper.showOfferWall()
            FirebaseEvents.sendEventMinoLinSurveyWallClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.minoLinSurveysEnabled
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.minolin_more_surveys),
                description = getString(R.string.minolin_complete_additional_surveys),
                icon = R.drawable.icon_minolin
            )
        }
        override fun isHighValue() = true
    },
    RetailMeNot("shop_offers") {
        override fun click(view: View?) {
            FlowStack.goTo(ShopOffersFragment.newInstance())
            FirebaseEvents.sendShopHowToEarnClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.offersEnabled
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_shop_now_title),
                description = getString(R.string.earn_points_shop_now_description),
                icon = R.drawable.icon_earn_shop_offers
            )
        }
        override fun isHighValue() = true
    },
    RecommendedAppsLoyalty("recommended_apps_loyalty") {
        override fun click(view: View?) {
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.isRecAppLoyaltyEnabled
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_rec_apps_loyalty_title),
                description = getString(R.string.earn_rec_apps_loyalty_desc),
                icon = R.drawable.download_apps_loyalty
            )
        }
        override fun isHighValue() = true
    },
    Fluent("fluent") {
        override fun click(view: View?) {
            // Whether the key "fluent_info" is stored decides the route: with it, the offer
            // activity starts directly from the current FlowStack activity; without it, the user
            // goes through the registration fragment first.
            if (SecurityHelper.containsKey(Smore.getInstance(), "fluent_info")) {
                FlowStack.getActivity().startActivity(Intent(FlowStack.getActivity(),
                    FluentOfferActivity::class.java))
            } else {
                FlowStack.goTo(FluentScreenRegistrationFragment())
            }
        }

        override fun isEnabled(): Boolean {
            return FirebaseRemoteConfigHelper.isFluentOfferEnabled
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.earn_points_fluent_title),
                description = getString(R.string.earn_points_fluent_description),
                icon = R.drawable.icon_fluent_offer
            )
        }
        override fun isHighValue() = true
    },
    Interstitials("interstitials") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getBonusAdsFragment())
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.interstitialAdsEnabled
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.bonus_ads),
                description = getString(R.string.interstitial_ads_description),
                icon = R.drawable.icon_interstitial_ads
            )
        }
        override fun isHighValue() = true
    },
    ChargingScreen("charging_screen") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getChargingEnablementFragment())
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.isChargingMode
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.charging_screen_ways_to_earn_title),
                description = getString(R.string.earn_points_lockscreen_ads_description,
                    Smore.getInstance().settings.chargeScreenDailyUsagePoints),
                icon = R.drawable.icon_charging
            )
        }
        override fun isHighValue() = true
    },
    RevU("revu_offerwall") {
        override fun click(view: View?) {
            // The intent is built and started with the activity FlowStack currently holds, so that
            // activity must exist at tap time.
            val intent = Intent(FlowStack.getActivity(), RevUOfferwallActivity::class.java)
            FlowStack.getActivity().startActivity(intent)
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.isRevuEnabled
        }

        override fun data(): EarnData {
            return EarnData(
                title = getString(R.string.rev_u_ways_to_earn_title),
                description = getString(R.string.rev_u_ways_to_earn_description),
                icon = R.drawable.icon_revu
            )
        }
    }

    /**
     * The semicolon ends the list of constants so the abstract and shared members below can
     * follow.
     */
    ;

    /**
     * Each constant supplies its own action, and the view may be null, so implementations that
     * report errors must pass it on to the error helper and not use it directly.
     */
    abstract fun click(view : View?)

    /**
     * Defaults to false. Profile, Lockscreen, Referral and RevU keep this default, and every other
     * entry overrides it to true.
     */
    open fun isHighValue() = false

    /**
     * Called to render an entry; for PrivoNor and InBrain it also sends an analytics event, so it
     * is not free of side effects.
     */
    abstract fun data() : EarnData

    /**
     * Each constant decides from settings, remote config or a helper whether its entry should be
     * offered.
     */
    abstract fun isEnabled() : Boolean

    /**
     * Resolves resources through the application instance, so entries can build text without an
     * activity or view.
     */
    fun getString(id: Int): String {
        return Smore.getInstance().getString(id)
    }

    /**
     * Fills a single integer into a resource template with String.format; for a template such as
     * "Earn %d points" and value 50 the result is "Earn 50 points".
     */
    fun getString(id: Int, value: Int): String {
        return String.format(Smore.getInstance().getString(id), value)
    }

    /**
     * Currently only delegates to click, so both entry points behave the same.
     */
    fun clickAndShowAdIfNeeded(view : View?) {
        click(view)
    }

    companion object Helper {

        /**
         * Keeps the input order, drops strings that match no type, and keeps duplicates; ["news",
         * "x", "video", "news"] yields [News, Video, News].
         */
        fun fromStringList(list: List<String>): List<EarnTypes> {
            val resList = ArrayList<EarnTypes>()
            for (string in list) {
                val et = findEarnType(string)
                if (et != null)
                    resList.add(et)
            }
            return resList
        }

        /**
         * Scans the constants in declaration order and returns the first whose type equals the
         * string exactly, with case counting. It returns null for an unknown string, and also for
         * an empty one, since no type is empty.
         */
        fun findEarnType(string: String): EarnTypes? {
            for (earnType in values()) {
                if (earnType.type == string) {
                    return earnType
                }
            }
            return null
        }

        fun showErrorSnackbar(view: View?, string: String) {
            // Posting to the main looper lets callers such as SDK error callbacks use this from
            // any thread, because the view and the Toast are only touched on the main thread.
            Handler(Looper.getMainLooper()).post {
                // A ScrollView cannot host a Snackbar, so fall back to a Toast
                if (view == null || view is ScrollView) {
                    // The Toast uses the application context, so it needs neither a view nor an
                    // activity.
                    Toast.makeText(Smore.getInstance(), string, Toast.LENGTH_LONG).show()
                } else {
                    val snackbar =
                        Snackbar.make(view, string, Snackbar.LENGTH_LONG)
                    // The Snackbar background is forced to black through ColorHelper before it is
                    // shown.
                    snackbar.view.setBackgroundColor(ColorHelper.get(android.R.color.black))
                    snackbar.show()
                }
            }
        }

    }
}
