/*
 * Places a loaded MAX native ad into the holder's container and fills in ad fields beyond the
 * binder's mapping. On success it destroys the holder's previous ad, swaps the container's
 * contents for the new view, reports loadFinished, switches screenHandler to Ad and logs the load
 * time. It then adjusts the rating, icon and media views. A failed load only logs and hides the
 * container, and a click is forwarded to holder.clicked.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.applovin

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.admediation.util.AdmixesHelper
import timber.log.Timber

internal class AppLovinNativeAdListener(private val holder: AppLovinNativeAdHolder, private val nativeAdContainer: FrameLayout, private val screenHandler: AdmixesHelper.ScreenHandler?) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        // clean must run before nativeAd is overwritten, so that the old ad is destroyed rather
        // than the new one.
        holder.clean()
        holder.nativeAd = ad
        nativeAdContainer.removeAllViews()
        nativeAdContainer.addView(nativeAdView)
        nativeAdContainer.visibility = View.VISIBLE
        holder.loadFinished()
        screenHandler?.handleScreen(AdmixesHelper.Screen.Ad)
        Log.d("AD_LOADING_TIME", "Applovin : " + (System.currentTimeMillis() - holder.loadTime.get()) + " ms")

        ad.nativeAd?.let {
            val ratingBar = nativeAdView?.findViewById<RatingBar>(R.id.ratingBar)
            val starRating = it.starRating
            // A missing rating, or one below 3, hides the bar; for example, 4.5 shows 4.5 stars
            // and 2.9 hides it.
            if (starRating == null || starRating < 3) {
                ratingBar?.visibility = View.GONE
            } else {
                ratingBar?.rating = starRating.toFloat()
            }

            val imgView = nativeAdView?.findViewById<ImageView>(R.id.img)
            it.icon?.let {
                it.uri?.let {
                    imgView?.setImageURI(it)
                }
            }
            // This runs after the URI branch, so when an icon has both a URI and a drawable, the
            // drawable is what remains shown.
            it.icon?.let {
                it.drawable?.let {
                    imgView?.setImageDrawable(it)
                }
            }

            val mediaView = nativeAdView?.findViewById<FrameLayout>(R.id.mediaView)
            it.mediaView?.let {
                // The ad's media view is added into the template's mediaView container.
                mediaView?.addView(it)
            }
        }

    }

    public override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.d(error.getMessage())
        // INVISIBLE keeps the container's layout space, and screenHandler is not told of the
        // failure.
        nativeAdContainer.visibility = View.INVISIBLE
    }

    override fun onNativeAdClicked(ad: MaxAd) {
        holder.clicked()
    }
}
