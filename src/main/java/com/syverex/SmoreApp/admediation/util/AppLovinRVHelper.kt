/*
 * Drives AppLovin MAX rewarded video directly and reports its events into the shared BaseRVHelper
 * state. createAd starts the SDK and, once initialization succeeds, creates the MaxRewardedAd for
 * the placement; setListener then attaches this object and loadAd requests an ad. Because creation
 * waits on the SDK callback, calls to setListener or loadAd made before then find rewardedAd null:
 * setListener does nothing, and loadAd reports NO_VIDEO. Listener callbacks move the status
 * through LOADED, PLAYING, COMPLETED or NO_VIDEO.
 */
package com.syverex.SmoreApp.admediation.util

import androidx.appcompat.app.AppCompatActivity

import com.valnevio.ads.adapters.helpers.AdSDKInitializationListener
import com.valnevio.ads.adapters.helpers.AppLovinHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util

object AppLovinRVHelper : MaxRewardedAdListener {

    /**
     * Stays null until SDK initialization succeeds; it guards createAd and is the target of
     * setListener and loadAd.
     */
    var rewardedAd: MaxRewardedAd? = null

    fun createAd(placemenName: String, activity: AppCompatActivity) {
        if (rewardedAd == null) {
            // The SDK key comes from string resources and is passed together with the user
            // identity's uuid.
            AppLovinHelper.initSdk(
                activity,
                activity.getString(R.string.applovin_key),
                Smore.getInstance().userIdentity.uuid,
                object : AdSDKInitializationListener {
                    override fun onInitialized() {
                        rewardedAd = MaxRewardedAd.getInstance(placemenName, activity)
                    }

                    // A failed initialization leaves rewardedAd null, so a later loadAd ends in
                    // NO_VIDEO.
                    override fun onInitializeFailed() {
                    }
                },
                false
            )
        }
    }

    fun tag(): String {
        return "AppLovinDirect[${Util.currentTime()}]"
    }

    fun setListener() {
        rewardedAd?.setListener(this)
    }

    fun loadAd() {
        rewardedAd?.let {
            // Only the log records the loading step; the status is left for the listener callbacks
            // to change.
            it.loadAd()
            BaseRVHelper.addDebug("${tag()}: onAdLoading")
        } ?: run {
            BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
            BaseRVHelper.addDebug("${tag()}: onAdLoadFailed")
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADED
        BaseRVHelper.addDebug("${tag()}: onAdLoaded - ${ad.networkName}")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.PLAYING
        BaseRVHelper.addDebug("${tag()}: onAdDisplayed - ${ad.networkName}")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdLoadFailed - $error")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdDisplayFailed - $error")
    }

    /**
     * The reward, not onAdHidden, marks completion: the event uses a fixed "applovin" network name
     * with the ad's placement, and then the status becomes COMPLETED.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        FirebaseEvents.sendEventVideoViewed(
            "applovin",
            ad.placement
        )
        BaseRVHelper.rewardedVideoStatus.value = VideoState.COMPLETED
        BaseRVHelper.addDebug("${tag()}: onUserRewarded - ${ad.networkName}")
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    @Deprecated("Deprecated in Java")
    fun onRewardedVideoStarted(ad: MaxAd) {
    }

    @Deprecated("Deprecated in Java")
    fun onRewardedVideoCompleted(ad: MaxAd) {
    }

}
