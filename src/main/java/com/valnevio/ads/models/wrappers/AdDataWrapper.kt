package com.valnevio.ads.models.wrappers

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.ClassChecker
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.type

/**
 * Wrapper class for all ad networks
 *
 * In addition to providing ad data to leaf classes, this class selects the appropriate adapter
 * for each network and provides access points for common data fetching and ad actions,
 * such as isPaused() and pause()
 */
abstract class AdDataWrapper(
    open val adSdk: AdSdk,
    open val adParameters: AdParameters,
    open var isLockScreen: Boolean,
    open var isBackup: Boolean
) {

    /**
     * Time in milliseconds until which this ad instance is paused
     */
    var pauseTime = 0L

    /**
     * The type of this ad
     */
    val type by lazy { adParameters.params.type() }

    /**
     * Returns the network name for this ad's SDK.
     */
    fun networkName() = adSdk.title

    /**
     * The unique identifier for this ad data instance
     * Note: This is not the AdView itself.
     */
    val uuid by lazy { adParameters.uuid }

    /**
     * The placement to which this ad data belongs
     */
    val placement by lazy { adParameters.placement }

    /**
     * Ad priority
     */
    val priority by lazy { adParameters.priority }

    /**
     * Get cache time
     */
    val cacheTime: Long by lazy { adParameters.params.cache_time?.toLong() ?: 0L }

    /**
     * Whether another ad may be loaded; subclasses can override to restrict loading
     */
    open fun canLoadAnother(): Boolean = true

    /**
     * Returns the ad lifetime in milliseconds. The lifetime is the ad's
     * duration override, or the GlobalSettings adMinLifetime value
     * when this override is set to 0.
     */
    fun adDuration(): Long {
        // A zero override falls back to the global minimum lifetime. Any other value, including a
        // negative one, is used as it is.
        val lifetime =
            if (adParameters.params.ad_duration_override == 0) GlobalSettings.adMinLifetime()
            else adParameters.params.ad_duration_override

        // Seconds become milliseconds, so an override of 30 gives 30000.
        return lifetime * 1000L
    }

    /**
     * Returns the coroutine based adapter for this network
     */
    fun generateCoroutineAdapter() = ClassChecker.generateCoroutineAdapter(
        adSdk, AdmixesAdsSDK.getInstance()
    )

    /**
     * Pause this particular ad
     */
    fun pause() { pauseTime = System.currentTimeMillis().plus( FirebaseWrapper.adPauseTime) }

    /**
     * Whether this ad is currently paused.
     */
    fun isPaused(): Boolean = pauseTime > System.currentTimeMillis()

    // **
    // CONDITION AND STATE
    // **

    override fun equals(other: Any?): Boolean {
        // Equality uses the parameters, the network name, and the two flags. pauseTime is ignored,
        // so a paused and an unpaused copy compare equal.
        if (this === other) return true
        return if (other is AdDataWrapper) {
            this.adParameters == other.adParameters
                    && networkName() == other.networkName()
                    && isLockScreen == other.isLockScreen
                    && isBackup == other.isBackup
        } else false
    }

    /**
     * This uses the same fields as equals, so equal wrappers always hash the same. Boolean hash
     * codes are never 0, so the product never collapses to 0 through the flags.
     */
    override fun hashCode() =
        adParameters.hashCode() * 31 * networkName().hashCode() * isLockScreen.hashCode() * isBackup.hashCode()
}
