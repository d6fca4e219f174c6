package com.valnevio.ads.management.coroutines

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.callbacks.ILockscreenAd
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.NativeAdViewBinderBase

/**
 * Class which handles ad loading for the lock screen.
 */
internal class LockscreenAdManagerCRT(placement: String) : BaseViewAdManager(placement) {

    /**
     * Marks this manager as lock screen so the shared view path can treat it differently.
     */
    override val isLockscreen: Boolean
        get() = true


    /**
     * Loads a lock screen ad of any type into the container and saves the loading timestamp.
     * @param callback ILockscreenAd. It receives callbacks.
     * @param containerView FrameLayout. Container the ad view is placed in.
     * @param isChargeScreen Boolean. True when the ad is shown on the charge screen.
     */
    fun loadLockScreenAd(
        callback: ILockscreenAd,
        containerView: FrameLayout,
        viewBinders: Array<NativeAdViewBinderBase>? = null,
        activity: Activity?,
        lifecycle: Lifecycle,
        isChargeScreen: Boolean
    ) {
        // The timestamp is saved before loading starts, so it records the attempt even when the
        // load fails.
        SPrefsHelper.saveLockscreenAdLoadingTimestamp()
        // Every ad type is offered here, the full-screen ones included, unlike the filtered view
        // and full-screen managers.
        super.loadViewAd(
            callback, AdTypes.entries,
            viewBinders, activity, lifecycle, containerView, isChargeScreen
        )
    }

}
