/*
 * Sets up the IronSource ad SDK for two callers. Both entry points go through start, which picks a
 * user id, applies it with the privacy settings, then hands the configured app id to a callback
 * that calls IronSource.init for one ad unit. If there is no user id, or the app id is null or
 * empty, init is never called and the caller's listener is never reached.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.OverlayActivity
import com.syverex.SmoreApp.livedata.AppUserLiveData

object IronSourceHelper {
    /**
     * A passed uuid takes precedence over the saved one, and the user id and privacy settings are
     * applied before the init callback runs.
     */
    fun start(uuid: String? = null, init: (String) -> Unit) {
        (uuid ?: AppUserLiveData.savedUuid)?.let { id ->
            IronSource.setUserId(id)
            setPrivacy()
            Smore.getInstance().settings.ironSourceAppId.let {
                if (!it.isNullOrEmpty()) {
                    init(it)
                }
            }
        }
    }

    /**
     * Consent is granted unconditionally and the do_not_sell flag is set to false on every start.
     */
    private fun setPrivacy() {
        IronSource.setConsent(true)
        // US "do not sell" opt out
        IronSource.setMetaData("do_not_sell", "false")
    }

    fun initForOverlayActivity(activity: OverlayActivity, onInit: () -> Unit) {
        IronSourceHelper.start { iSAppId ->
            IronSource.init(
                activity,
                iSAppId,
                onInit,
                IronSource.AD_UNIT.BANNER
            )
        }
    }

    /**
     * The rewarded-video listener is registered before init, so it is already in place when the
     * rewarded unit initialises.
     */
    fun initRewardVideos(activity: BaseMainActivity, userUuid: String?, rewardsVideoListener: LevelPlayRewardedVideoListener, initListener: InitializationListener) {
        IronSourceHelper.start(userUuid) { iSAppId ->
            IronSource.setLevelPlayRewardedVideoListener(rewardsVideoListener)
            IronSource.init(
                activity,
                iSAppId,
                initListener,
                IronSource.AD_UNIT.REWARDED_VIDEO
            )
        }
    }
}
