/*
 * Declares a thin wrapper over the InMobi SDK for SDK setup and for the banner, interstitial and
 * native ad formats, so callers reach the SDK through these methods. Each format follows the same
 * steps: create, set a listener, then load. Interstitials also expose a readiness check and a show
 * call. Native ads hand a built view back through InMobiNativeAdListener.
 */
package com.valnevio.ads.adapters.ext.repository

import android.content.Context
import com.valnevio.ads.models.SimpleViewBinder
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.ads.listeners.NativeAdEventListener
import com.inmobi.sdk.SdkInitializationListener
import org.json.JSONException
import org.json.JSONObject

interface InMobiRepository {

    fun init(
        context: Context,
        accountId: String?,
        consentObject: JSONObject?,
        sdkInitializationListener: SdkInitializationListener?
    )

    fun setIsAgeRestricted(isAgeRestricted: Boolean)

    /**
     * Declared to throw JSONException, so Java callers must handle it.
     */
    @Throws(JSONException::class)
    fun createInMobiBanner(context: Context, adUnitId: Long): InMobiBanner

    fun bannerSetListener(inMobiBanner: InMobiBanner, bannerAdEventListener: BannerAdEventListener)

    fun bannerSetLayoutParams(inMobiBanner: InMobiBanner, context: Context)

    fun bannerLoad(inMobiBanner: InMobiBanner)

    fun createInMobiInterstitial(
        context: Context,
        placementId: Long,
        listener: InterstitialAdEventListener
    ): InMobiInterstitial

    /**
     * Takes a nullable interstitial, as does interstitialLoad, while the readiness and show
     * methods below need a non-null one.
     */
    fun interstitialSetListener(
        inMobiInterstitial: InMobiInterstitial?,
        interstitialAdEventListener: InterstitialAdEventListener
    )

    fun interstitialLoad(inMobiInterstitial: InMobiInterstitial?)

    fun interstitialIsReady(inMobiInterstitial: InMobiInterstitial): Boolean

    fun interstitialShow(inMobiInterstitial: InMobiInterstitial)

    fun createInMobiNative(
        context: Context,
        placementId: Long,
        listener: NativeAdEventListener
    ): InMobiNative

    /**
     * The context and view binder are held by the listener and used only when a load succeeds, so
     * this must be called before nativeLoad for results to reach the caller.
     */
    fun nativeSetListener(
        inMobiNative: InMobiNative,
        context: Context,
        nativeAdViewBinder: SimpleViewBinder,
        inMobiNativeAdListener: InMobiNativeAdListener
    )
    fun nativeLoad(inMobiNative: InMobiNative)
}
