/*
 * Implements the repository by passing each call straight to the InMobi SDK objects, keeping no
 * state of its own between calls. Banners get fixed layout params built from 320 by 50 through
 * toPixelUnits. Interstitials are created, given a listener, loaded, checked and shown in separate
 * calls. For native ads, nativeSetListener installs an SDK listener that, on success, inflates the
 * caller's layout, fills it from the ad, wraps it in a new FrameLayout and passes that frame to
 * InMobiNativeAdListener. Load failures are passed straight through to the same listener.
 */
package com.valnevio.ads.adapters.ext.repository

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.toPixelUnits
import com.valnevio.ads.models.SimpleViewBinder
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.ads.listeners.NativeAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no fields; every method acts only on the SDK object or context passed in.
 */
class InMobiRepositoryImpl : InMobiRepository {

    override fun init(
        context: Context,
        accountId: String?,
        consentObject: JSONObject?,
        sdkInitializationListener: SdkInitializationListener?
    ) {
        // Account id, consent object and listener are passed on unchanged, nulls included.
        InMobiSdk.init(
            context,
            accountId,
            consentObject,
            sdkInitializationListener
        )
    }

    override fun setIsAgeRestricted(isAgeRestricted: Boolean) {
        InMobiSdk.setIsAgeRestricted(isAgeRestricted)
    }

    @Throws(JSONException::class)
    override fun createInMobiBanner(
        context: Context,
        adUnitId: Long
    ): InMobiBanner {
        return InMobiBanner(context, adUnitId)
    }

    override fun bannerSetListener(inMobiBanner: InMobiBanner, bannerAdEventListener: BannerAdEventListener) {
        inMobiBanner.setListener(bannerAdEventListener)
    }

    override fun bannerSetLayoutParams(inMobiBanner: InMobiBanner, context: Context) {
        // Both sizes go through toPixelUnits with this context before becoming layout params.
        val layoutParams = RelativeLayout.LayoutParams(
            context.toPixelUnits(320),
            context.toPixelUnits(50)
        )
        inMobiBanner.layoutParams = layoutParams
    }

    override fun bannerLoad(inMobiBanner: InMobiBanner) {
        inMobiBanner.load()
    }

    override fun createInMobiInterstitial(
        context: Context,
        placementId: Long,
        listener: InterstitialAdEventListener
    ): InMobiInterstitial {
        // Created with a no-op listener; the listener argument is not used here
        return InMobiInterstitial(context, placementId, object : InterstitialAdEventListener() {})
    }

    override fun interstitialSetListener(
        inMobiInterstitial: InMobiInterstitial?,
        interstitialAdEventListener: InterstitialAdEventListener
    ) {
        // A null interstitial makes this call and interstitialLoad below do nothing.
        inMobiInterstitial?.setListener(interstitialAdEventListener)
    }

    override fun interstitialLoad(inMobiInterstitial: InMobiInterstitial?) {
        inMobiInterstitial?.load()
    }

    override fun interstitialIsReady(inMobiInterstitial: InMobiInterstitial): Boolean {
        return inMobiInterstitial.isReady()
    }

    override fun interstitialShow(inMobiInterstitial: InMobiInterstitial) {
        inMobiInterstitial.show()
    }

    override fun createInMobiNative(
        context: Context,
        placementId: Long,
        listener: NativeAdEventListener
    ): InMobiNative {
        // Unlike the interstitial, the native ad gets the caller's listener at creation;
        // nativeSetListener then sets a further listener on the same object.
        return InMobiNative(context, placementId, listener)
    }

    override fun nativeSetListener(
        inMobiNative: InMobiNative,
        context: Context,
        nativeAdViewBinder: SimpleViewBinder,
        inMobiNativeAdListener: InMobiNativeAdListener
    ) {
        // The anonymous listener captures context, binder and caller listener, so every successful
        // load builds its view from these values.
        inMobiNative.setListener(object : NativeAdEventListener() {
            override fun onAdLoadSucceeded(loadedNative: InMobiNative, adMetaInfo: AdMetaInfo) {
                super.onAdLoadSucceeded(loadedNative, adMetaInfo)
                // A fresh frame on each success, so views from an earlier load never carry over.
                val nativeAdView = FrameLayout(context)
                val layoutInflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with the frame as parent but attachToRoot false, so the frame's layout
                // params apply and the view is attached only later by addView.
                val adView = layoutInflater.inflate(nativeAdViewBinder.nativeAdLayout, nativeAdView, false)
                // A lookup returns null when the layout lacks that id; the safe calls then skip
                // that field without failing. Title and description are read from the native
                // object passed to nativeSetListener.
                val titleView = adView?.findViewById<TextView>(nativeAdViewBinder.titleId)
                titleView?.text = inMobiNative.adTitle
                val bodyTextView = adView?.findViewById<TextView>(nativeAdViewBinder.bodyTextId)
                bodyTextView?.text = inMobiNative.adDescription
                val ctaView = adView?.findViewById<Button>(nativeAdViewBinder.ctaId)
                // Reports the click to the SDK, which opens the landing page, before notifying the
                // caller.
                ctaView?.setOnClickListener {
                    inMobiNative.reportAdClickAndOpenLandingPage()
                    inMobiNativeAdListener.onAdClicked()
                }
                // Catches any Throwable, so image-loading problems are logged and the ad still
                // shows without an icon.
                try {
                    // Picasso loads the icon into the view asynchronously; only exceptions thrown
                    // while building the request, such as for a missing icon view, reach the
                    // catch.
                    Picasso.get()
                        .load(inMobiNative.adIconUrl)
                        .into(adView?.findViewById<ImageView>(nativeAdViewBinder.iconImageId))
                } catch (e: Throwable) {
                    AdmixesLogger.Forest.e(e)
                }
                try {
                    // The frame is new, so removeAllViews clears nothing here; if addView throws,
                    // the error is logged and the caller still receives the frame, possibly empty.
                    nativeAdView.removeAllViews()
                    nativeAdView.addView(adView)
                } catch (e: Exception) {
                    AdmixesLogger.Forest.e(e)
                }
                // Reached even when the icon or view attachment failed above.
                inMobiNativeAdListener.onAdLoadSucceeded(nativeAdView)
            }

            override fun onAdLoadFailed(
                inMobiNative: InMobiNative,
                requestStatus: InMobiAdRequestStatus
            ) {
                super.onAdLoadFailed(inMobiNative, requestStatus)
                // Forwards the SDK's native object and status unchanged.
                inMobiNativeAdListener.onAdLoadFailed(inMobiNative, requestStatus)
            }
        })
    }

    override fun nativeLoad(inMobiNative: InMobiNative) {
        // Outcomes arrive only through listeners already set on this object.
        inMobiNative.load()
    }
}
