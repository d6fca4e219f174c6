/*
 * Maps each AdSdk value to an ad adapter and checks whether that SDK's classes are present at
 * runtime. Most adapters are built by reflection from the class names in Adapters, so an adapter
 * left out of the build gives null instead of a link error. Three built-in adapters are
 * constructed directly. isSdkAvailable first reads the enum's isAvailable flag, then touches one
 * SDK entry class per value and returns false when that throws ClassNotFoundException.
 */
package com.valnevio.ads.helpers

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.adapters.ext.ACNAdAdapterCRT
import com.valnevio.ads.adapters.ext.AppRecAdapterCRT
import com.valnevio.ads.adapters.ext.UrlAdAdapterCRT
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.inmobi.sdk.InMobiSdk

object ClassChecker {
    object Adapters {
        /**
         * These names are resolved by initClass, so each must match the adapter's fully qualified
         * class name exactly, or that SDK silently gets no adapter.
         */
        private const val mainPath = "com.valnevio.ads.adapters.ext"

        const val VungleAdapterClassCRT = "$mainPath.VungleAdapterCRT"
        const val InmobiAdapterClass = "$mainPath.InMobiAdapterCRT"
        const val MetaAdapterClass = "$mainPath.MetaAdapterCRT"
        const val AdMobAdapterClass = "$mainPath.AdmobAdapterCRT"
        const val ApplovinAdapterClass = "$mainPath.ApplovinAdAdapterCRT"
        const val IronSourceAdapterClass = "$mainPath.IronSourceAdapterCRT"
        const val MintegralAdapterClass = "$mainPath.MintegralAdapterCRT"
        const val NextGenAdapterClass = "$mainPath.NextGenAdapter"
    }

    const val FirebaseRemotConfigClass = "com.google.firebase.remoteconfig.FirebaseRemoteConfig"
    const val FirebaseAnalyticsClass = "com.google.firebase.analytics.FirebaseAnalytics"
    const val CrashlyticsClass = "com.google.firebase.crashlytics.FirebaseCrashlytics"

    /**
     * These names are read only by isSdkAvailable, through Class.forName.
     */
    private object Sdks {
        const val VungleClass = "com.vungle.warren.Vungle"
        const val NimbusClass = "com.adsbynimbus.Nimbus"
        const val InMobiClass = "com.inmobi.sdk.InMobiSdk"
        const val AdmobClass = "com.google.android.gms.ads.MobileAds"
        const val ApplovinClass = "com.applovin.sdk.AppLovinSdk"
        const val IronSourceClass = "com.ironsource.mediationsdk.IronSource"
        const val MintegralClass = "com.mbridge.msdk.MBridgeSDK"
        const val PubmaticClass = "com.pubmatic.sdk.common.OpenWrapSDK"
        const val UnityClass = "com.unity3d.ads.UnityAds"
        const val TaboolaClass = "com.taboola.android.Taboola"
        const val VerveClass = "net.pubnative.lite.sdk.HyBid"
        const val OguryClass = "com.taboola.android.Taboola"
        const val OutBrainClass = "com.outbrain.OBSDK.Outbrain"
        const val HyprMXClass = "com.hyprmx.android.sdk.core.HyprMX"
        const val DTExchangeClass = "com.fyber.inneractive.sdk.external.InneractiveAdManager"
    }

    /**
     * Returns null for any value without a branch, and for any reflective branch whose class
     * cannot be loaded or built.
     */
    internal fun AdSdk.generateCoroutineAdapter(sdk: AdmixesAdsSDK): AdMixesAdapter? {
        return when (this) {
            AdSdk.ADMOB, AdSdk.GAM -> {
                // If the AdMob adapter cannot be created, the NextGen adapter is tried next; null
                // only when both fail.
                initClass(Adapters.AdMobAdapterClass, sdk) ?: initClass(Adapters.NextGenAdapterClass, sdk)
            }
            AdSdk.INMOBI -> initClass(Adapters.InmobiAdapterClass, sdk)
            AdSdk.META -> initClass(Adapters.MetaAdapterClass, sdk)
            AdSdk.VUNGLE -> initClass(Adapters.VungleAdapterClassCRT, sdk)
            AdSdk.APPLOVIN -> initClass(Adapters.ApplovinAdapterClass, sdk)
            AdSdk.IRONSOURCE -> initClass(Adapters.IronSourceAdapterClass, sdk)
            AdSdk.MINTEGRAL -> initClass(Adapters.MintegralAdapterClass, sdk)
            // These adapters are referenced directly, so they need no reflection and have no null
            // path.
            AdSdk.VALNEVIO_CUSTOM_NETWORK -> ACNAdAdapterCRT(sdk)
            AdSdk.URL_AD -> UrlAdAdapterCRT(sdk)
            AdSdk.APP_REC -> AppRecAdapterCRT(sdk)
            else -> null
        }
    }

    /**
     * Non-extension form of the same lookup, exposed on the JVM as generateAdapterFor.
     */
    @JvmName("generateAdapterFor")
    internal fun generateCoroutineAdapter(adSdk: AdSdk, weakActivity: AdmixesAdsSDK): AdMixesAdapter? =
        adSdk.generateCoroutineAdapter(weakActivity)

    internal fun AdSdk.isSdkAvailable(): Boolean {
        // A false flag short-circuits before any class is touched.
        if (!isAvailable) return false

        return try {
            // Touching the SDK entry class fails when the SDK is not bundled
            when (this) {
                AdSdk.VUNGLE -> Class.forName(Sdks.VungleClass)
                AdSdk.INMOBI -> InMobiSdk
                AdSdk.ADMOB, AdSdk.GAM -> MobileAds
                AdSdk.APPLOVIN -> AppLovinSdk.VERSION
                // META and IRONSOURCE load nothing, so for them the result depends only on
                // isAvailable.
                AdSdk.META -> {}
                AdSdk.IRONSOURCE -> {}
                AdSdk.MINTEGRAL -> Class.forName(Sdks.MintegralClass)
                AdSdk.PUBMATIC -> Class.forName(Sdks.PubmaticClass)
                AdSdk.UNITY -> Class.forName(Sdks.UnityClass)
                AdSdk.TABOOLA -> Class.forName(Sdks.TaboolaClass)
                AdSdk.VERVE -> Class.forName(Sdks.VerveClass)
                AdSdk.OGURY -> Class.forName(Sdks.OguryClass)
                AdSdk.OUTBRAIN -> Class.forName(Sdks.OutBrainClass)
                AdSdk.HYPRMX -> Class.forName(Sdks.HyprMXClass)
                AdSdk.DT_EXCHANGE -> Class.forName(Sdks.DTExchangeClass)
                else -> {}
            }
            // Reached only when the chosen branch raised no ClassNotFoundException.
            true
        } catch (e: ClassNotFoundException) {
            AdmixesLogger.e("$name is not available")
            false
        }
    }

    /**
     * The target class needs a public constructor taking exactly one AdmixesAdsSDK argument.
     */
    private fun initClass(className: String, sdk: AdmixesAdsSDK): AdMixesAdapter? {
        return try {
            Class.forName(className)
                .getConstructor(AdmixesAdsSDK::class.java)
                .newInstance(sdk) as AdMixesAdapter
        } catch (e: Exception) {
            // Every failure is caught here: a missing class, no matching constructor, a
            // constructor that throws, or a failed cast. Each is logged and turned into null.
            AdmixesLogger.e("Failed initializing an adapter ($className), exception: ${e.message}")
            null
        }
    }
}
