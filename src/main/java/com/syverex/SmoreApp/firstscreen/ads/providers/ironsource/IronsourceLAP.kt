/*
 * Serves IronSource LevelPlay banners in the first-screen activity in two stages. fetchAd checks
 * that the activity exists and the ad unit is set. It skips SDK initialization once an earlier one
 * has completed, then reports success with an IronsrcMrecBannerLAW. The banner itself is created
 * and loaded only when that wrapper calls back into buildAd with a BannerLayoutInterface, and the
 * loaded layout is handed back through it. One banner layout is shared by all instances through
 * the companion, so a new build replaces any earlier one.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.ironsource

import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.IronSourceHelper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.IronsrcDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class IronsourceLAP(
    private val dataWrapper: IronsrcDataWrapper, placement: String
) : BaseAdProvider(placement), IAdProvider {
    private lateinit var listener: AdRequestListener
    private lateinit var bannerAd: IronsrcMrecBannerLAW
    private var profile: AdRequestProfile? = null

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener) {
        this.listener = listener
        this.profile = profile

        if (Smore.getInstance().firstScreenActivity == null) {
            Timber.d("activity is missing")
            listener.onFailure("activity is missing", "AppError")
            return
        }

        // Both checks fail fast through onFailure before any SDK work, and createBanner below
        // depends on the activity.
        if (dataWrapper.adUnit == "") {
            Timber.d("ad unit is empty")
            listener.onFailure("Ad unit is null or empty", "AdUnitError")
            return
        }

        initIronsrc()
    }

    private fun initIronsrc() {
        Timber.d("initIronsrc")
        // After a first initialization has completed, later fetches go straight to createAd.
        if (ironSourceInitialized.get()) {
            createAd()
            return
        }

        // createAd runs from the init callback, so success is reported only after initialization
        // completes.
        IronSourceHelper.initForOverlayActivity(Smore.getInstance().firstScreenActivity) {
            ironSourceInitialized.set(true)
            createAd()
        }
    }

    private fun buildAd(bannerLayoutInterface: IronsrcMrecBannerLAW.BannerLayoutInterface) {
        Timber.d("buildAd")
        try {
            when (dataWrapper.type) {
                // Interstitial types are refused with an AppError failure. Every other type,
                // including null, is built as a banner.
                AdEnums.AdTypes.INTERSTITIAL -> {
                    listener.onFailure("interstitials are not supported on lockscreen", "AppError")
                }

                else -> {
                    loadStarted("ironsrc/${dataWrapper.type}")
                    // Only one banner layout is kept in the companion, so each build destroys
                    // the previous instance, unless it is destroyed already, and makes a new one.
                    if (bannerLayout.get()?.isDestroyed != true) {
                        IronSource.destroyBanner(bannerLayout.get())
                    }

                    // A weak reference lets the layout be collected when nothing else holds it, so
                    // every later read goes through get() with a null check.
                    bannerLayout = WeakReference(
                        IronSource.createBanner(
                            Smore.getInstance().firstScreenActivity, getFormat(dataWrapper.type)
                        )
                    )

                    bannerLayout.get()?.setLevelPlayBannerListener(object :
                        LevelPlayBannerListener {
                        override fun onAdLoaded(adInfo: AdInfo?) {
                            Timber.d("onAdLoaded")
                            loadFinished()
                            // The layout is read again from the shared reference, so if another
                            // build has replaced it, the newer layout is the one handed over.
                            bannerLayout.get()?.let { bannerLayoutInterface.onBannerLayoutReady(it) }
                        }

                        override fun onAdClicked(adInfo: AdInfo?) {
                            clicked()
                        }

                        override fun onAdLeftApplication(adInfo: AdInfo?) {
                            Timber.d("onAdLeftApplication $adInfo")
                        }

                        override fun onAdScreenPresented(adInfo: AdInfo?) {
                            // Impressions are counted when the SDK reports the ad screen as
                            // presented, not on load.
                            impressed()
                            Timber.d("onAdScreenPresented $adInfo")
                        }

                        override fun onAdScreenDismissed(adInfo: AdInfo?) {
                            Timber.d("onAdScreenDismissed $adInfo")
                        }

                        override fun onAdLoadFailed(error: IronSourceError?) {
                            Timber.d("onAdLoadFailed $error")
                            // With a null error, both arguments become the string "null" because
                            // toString is called on the nullable values.
                            listener.onFailure(error?.errorMessage.toString(), error?.errorCode.toString())
                        }
                    })
                    // Loading starts only if the weak reference still yields the layout.
                    bannerLayout.get()?.let {
                        loadStarted(dataWrapper.networkName)
                        IronSource.loadBanner(it, dataWrapper.adUnit)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("buildAd: $e")
            e.printStackTrace()
            // e.cause.toString() yields "null" when the exception has no cause.
            listener.onFailure(e.message, e.cause.toString())
        }
    }

    private fun createAd() {
        // The wrapper receives a type label, the duration override, the impression callback and a
        // builder that calls buildAd, so no banner exists until the wrapper asks for one.
        bannerAd = IronsrcMrecBannerLAW(
            "ironsSource/${dataWrapper.type}",
            dataWrapper.adDuration,
            { impressed() },
            { bannerLayoutInterface -> buildAd(bannerLayoutInterface) }
        )
        listener.onSuccess(bannerAd)
        listener.onComplete()
    }

    /**
     * Maps the ad type to a banner size. BANNER, MREC and LARGE map directly, and any other type
     * or null falls back to SMART.
     */
    private fun getFormat(adType: AdEnums.AdTypes?): ISBannerSize {
        return when (adType) {
            AdEnums.AdTypes.BANNER -> ISBannerSize.BANNER
            AdEnums.AdTypes.MREC -> ISBannerSize.RECTANGLE
            AdEnums.AdTypes.LARGE -> ISBannerSize.LARGE
            else -> ISBannerSize.SMART
        }
    }

    /**
     * Shared by every IronsourceLAP in the process: the latest banner layout and whether SDK
     * initialization has completed.
     */
    companion object {
        var bannerLayout = WeakReference<IronSourceBannerLayout?>(null)
        var ironSourceInitialized = AtomicBoolean(false)
    }
}
