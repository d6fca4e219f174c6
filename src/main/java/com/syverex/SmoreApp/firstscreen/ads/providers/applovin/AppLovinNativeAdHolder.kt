/*
 * Loads one AppLovin MAX native ad into a container after the SDK initializes, using the placement
 * as the ad unit id. createNativeAd builds a loader and a template view bound to fixed view ids,
 * records the load start time, and hands the results to AppLovinNativeAdListener. That listener
 * calls clean before storing the new ad in nativeAd, so the previous ad is destroyed through the
 * same loader. clean depends on the loader that createNativeAd creates.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.applovin

import android.app.Activity
import android.widget.FrameLayout
import com.valnevio.ads.adapters.helpers.AdSDKInitializationListener
import com.valnevio.ads.adapters.helpers.AppLovinHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.AdmixesHelper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong

class AppLovinNativeAdHolder(placement: String) : BaseAdProvider(placement) {
    /**
     * Written by the listener on each successful load and read by clean.
     */
    var nativeAd: MaxAd? = null
    private var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Epoch milliseconds at which loadAd was issued; for example, set at 1000 and loaded at 1350,
     * the listener logs 350 ms.
     */
    var loadTime = AtomicLong(0)
    fun createNativeAd(activity: Activity, nativeAdContainer: FrameLayout, screenHandler: AdmixesHelper.ScreenHandler?, layoutId: Int? = null): Unit {
        AppLovinHelper.initSdk(activity, activity.getString(R.string.applovin_key), Smore.getInstance().userIdentity.uuid, object : AdSDKInitializationListener {
            override fun onInitialized() {
                // With an empty placement this returns before any loader exists, so screenHandler
                // never sees Loading and loadStarted is not reported.
                if (placement.equals("", ignoreCase = false)) {
                    Timber.d("Native Ad Unit is Empty, Load Failed")
                    return
                }
                nativeAdLoader = MaxNativeAdLoader(placement, activity)
                nativeAdLoader!!.setNativeAdListener(AppLovinNativeAdListener(this@AppLovinNativeAdHolder, nativeAdContainer, screenHandler))
                screenHandler?.handleScreen(AdmixesHelper.Screen.Loading)
                loadTime.set(System.currentTimeMillis())
                // When layoutId is null, the feed list-item layout is used as the template.
                nativeAdLoader!!.loadAd(createNativeAdView(activity, layoutId ?: R.layout.feed_nativead_list_item))
                loadStarted("native")
            }

            override fun onInitializeFailed() {
                Timber.d("AppLovin SDK initialization failed")
            }
        },
            false)
    }

    /**
     * The layout must contain views with these ids, because the binder maps the title, body, icon,
     * media, options and call-to-action fields onto them.
     */
    private fun createNativeAdView(activity: Activity, layoutId: Int): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setIconImageViewId(R.id.img)
            .setMediaContentViewGroupId(R.id.mediaView)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setCallToActionButtonId(R.id.btnMore)
            .build()
        return MaxNativeAdView(binder, activity)
    }

    override fun clean() {
        if (nativeAd == null) return
        // nativeAd is only set from a load callback on this loader's listener, so the loader
        // exists whenever this line is reached.
        nativeAdLoader!!.destroy(nativeAd)
    }

}
