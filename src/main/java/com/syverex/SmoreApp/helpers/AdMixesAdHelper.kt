/*
 * Requests an ad through AdmixesHelper. When the listener's onAdLoaded fires, it asks the
 * AdmixesAdsSDK singleton for the rendered view and swaps that view into the caller's FrameLayout.
 * The three entry points share this load-then-show flow and differ in where the placement comes
 * from, which binders they pass and which ad types they accept. The feed variant builds two
 * binders over one layout and reports load, click and shown events to a BaseAdProvider. The
 * swim-lane variant uses the caller's binder. The third variant takes a placement string, accepts
 * native, banner and icon ads, and makes the root visible. Apart from onAdLoaded and the feed
 * variant's click and shown metrics, the callbacks only log.
 */
package com.syverex.SmoreApp.helpers

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.management.coroutines.RWAdListener
import com.valnevio.ads.models.AdMobViewBinder
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.IconAdLocation
import com.valnevio.ads.models.IconAdViewBinder
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.admediation.util.AdmixesHelper
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.IconAdConstraint
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import timber.log.Timber

/**
 * Holds no state of its own: each call builds fresh binders and a fresh listener. The only shared
 * pieces are the AdmixesAdsSDK singleton and remote config values.
 */
object AdMixesAdHelper {
    /**
     * Feed native ad: requests an ad for the remote-config feed placement with two binders over
     * the feed list-item layout, then replaces root's contents with the shown view once onAdLoaded
     * fires.
     */
    fun loadNativeAd(root: FrameLayout, activity: ComponentActivity) {
        // Read once into a local so the load request, the show call and the metrics object all use
        // the same placement id, even if remote config changes while the ad loads.
        val feedPlacementId = FirebaseRemoteConfigHelper.feedPlacementId
        // Empty anonymous subclass used only for its event methods. The listener closes over this
        // one instance, so clicked and loadFinished report against the same object loadStarted is
        // called on.
        val adProviderMetrics = object : BaseAdProvider(feedPlacementId) {}
        // Maps the ad's title, body, advertiser, image, call-to-action button and options view
        // onto ids inside feed_nativead_list_item.
        val viewBinder1 =
            SimpleViewBinder(
                R.layout.feed_nativead_list_item,
                R.id.title_text_view,
                R.id.body_text_view,
                R.id.advertiser_textView,
                R.id.img,
                R.id.btnMore,
                R.id.options_view,
            )

        // Same layout and ids as viewBinder1 but as an AdMobViewBinder, so whichever of the two
        // binders renders the ad, it lands in the same views.
        val viewBinder2 =
            AdMobViewBinder(
                R.layout.feed_nativead_list_item,
                R.id.title_text_view,
                R.id.body_text_view,
                R.id.advertiser_textView,
                R.id.img,
                R.id.btnMore,
                R.id.options_view,
            )

        AdmixesHelper.loadNativeAd(
            feedPlacementId,
            activity,
            object : RWAdListener {
                override fun noAdsAvailable() {
                    Timber.d("No ad Available")
                }

                override fun onAdClicked(ad: AdmixesAd) {
                    Timber.d("adClicked: $ad")
                    // Click is the only event besides shown that feeds metrics; the other
                    // callbacks only log.
                    adProviderMetrics.clicked()
                }

                override fun onAdExpired(ad: AdmixesAd) {
                    Timber.d("onAdExpired: $ad")
                }

                override fun onAdFinished(ad: AdmixesAd) {
                    Timber.d("onAdFinished: $ad")
                }

                override fun onAdLoadFailed(ad: AdmixesAd?, error: AdmixesError) {
                    Timber.d("onAdLoadFailed: $ad - $error")
                }

                override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {
                    Timber.d("onAdLoadTimeoutFailed: $ad")
                }

                override fun onAdLoaded(ad: AdmixesAd) {
                    Timber.d("onAdLoaded: $ad")
                    // The view is requested only after a successful load, using the same placement
                    // id; the lambda receives the rendered ad view.
                    AdmixesAdsSDK.getInstance().showViewAd(
                        feedPlacementId,
                        1,
                    ) { admixesView ->
                        val layoutResource = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER_HORIZONTAL,
                        )
                        // Clearing first keeps root holding a single ad, so a second successful
                        // load replaces the first instead of stacking beside it.
                        root.removeAllViews()
                        root.addView(admixesView, layoutResource)
                    }
                }

                override fun onAdLoading() {
                    Timber.d("onAdLoading")
                }

                override fun onAdShowFailed(ad: AdmixesAd?, error: AdmixesError) {
                    Timber.d("onAdShowFailed: $ad - $error")
                }

                override fun onAdShown(ad: AdmixesAd) {
                    Timber.d("onAdShown: $ad")
                    // A shown ad, not merely a loaded one, marks the load as finished for metrics.
                    adProviderMetrics.loadFinished()
                }
            },
            arrayOf(viewBinder1, viewBinder2),
            1,
        )
        // Starts metrics with the "native" label after the request has been handed to
        // AdmixesHelper.
        adProviderMetrics.loadStarted("native")
    }

    /**
     * Swim-lane variant: same load-then-show flow on the feed placement, but rendered only through
     * the caller's binder and with no metrics.
     */
    fun loadAddInSwimLaneItem(
        root: FrameLayout,
        nativeAdViewBinder: NativeAdViewBinderBase,
        activity: ComponentActivity,
    ) {
        // The placement id is read from remote config here and read again inside onAdLoaded for
        // the show call.
        AdmixesHelper.loadNativeAd(
            FirebaseRemoteConfigHelper.feedPlacementId,
            activity,
            object : RWAdListener {
                override fun noAdsAvailable() {
                    Timber.d("No ad Available")
                }

                override fun onAdClicked(ad: AdmixesAd) {
                    Timber.d("adClicked: $ad")
                }

                override fun onAdExpired(ad: AdmixesAd) {
                    Timber.d("onAdExpired: $ad")
                }

                override fun onAdFinished(ad: AdmixesAd) {
                    Timber.d("onAdFinished: $ad")
                }

                override fun onAdLoadFailed(ad: AdmixesAd?, error: AdmixesError) {
                    Timber.d("onAdLoadFailed: $ad - $error")
                }

                override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {
                    Timber.d("onAdLoadTimeoutFailed: $ad")
                }

                override fun onAdLoaded(ad: AdmixesAd) {
                    Timber.d("onAdLoaded: $ad")
                    AdmixesAdsSDK.getInstance().showViewAd(
                        FirebaseRemoteConfigHelper.feedPlacementId,
                        1,
                    ) { admixesView ->
                        val layoutResource = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER_HORIZONTAL,
                        )
                        root.removeAllViews()
                        root.addView(admixesView, layoutResource)
                    }
                }

                override fun onAdLoading() {
                    Timber.d("onAdLoading")
                }

                override fun onAdShowFailed(ad: AdmixesAd?, error: AdmixesError) {
                    Timber.d("onAdShowFailed: $ad - $error")
                }

                override fun onAdShown(ad: AdmixesAd) {
                    Timber.d("onAdShown: $ad")
                }
            },
            arrayOf(nativeAdViewBinder),
            1,
        )
    }

    /**
     * Loads ads for a caller-chosen placement, accepting native, banner and icon types, and shows
     * the loaded one in root, which is made visible only at that point.
     */
    fun getNativeAdWithSimpleView(activity: ComponentActivity, root: FrameLayout, placement: String) {
        // Inflated with no parent; the cast needs the layout's root element to be an
        // IconAdConstraint, otherwise this throws ClassCastException before any ad is requested.
        val inapp_icon_container = LayoutInflater.from(activity).inflate(R.layout.inapp_icon_ad_container, null) as IconAdConstraint

        val viewBinder1 =
            SimpleViewBinder(
                R.layout.feed_nativead_list_item,
                R.id.title_text_view,
                R.id.body_text_view,
                R.id.advertiser_textView,
                R.id.img,
                R.id.btnMore,
                R.id.options_view,
            )

        val viewBinder2 =
            AdMobViewBinder(
                R.layout.feed_nativead_list_item,
                R.id.title_text_view,
                R.id.body_text_view,
                R.id.advertiser_textView,
                R.id.img,
                R.id.btnMore,
                R.id.options_view,
            )

        // Renders into the inflated container using inapp_icon_ad, with only headline and app icon
        // ids and the HOME location.
        val viewBinder3 =
            IconAdViewBinder(
                iconViewGroup = inapp_icon_container,
                iconAdLayout = R.layout.inapp_icon_ad,
                adHeadline = R.id.title_text_view,
                appIcon = R.id.img,
                location = IconAdLocation.HOME,
                adTag = "icon_ad_tag",
            )

        // Unlike the other two methods, this goes through loadAds with an explicit list of
        // accepted ad types alongside the three binders.
        AdmixesHelper.loadAds(
            placement,
            activity,
            object : RWAdListener {
                override fun noAdsAvailable() {
                    Timber.d("No ad Available")
                }

                override fun onAdClicked(ad: AdmixesAd) {
                    Timber.d("adClicked: $ad")
                }

                override fun onAdExpired(ad: AdmixesAd) {
                    Timber.d("onAdExpired: $ad")
                }

                override fun onAdFinished(ad: AdmixesAd) {
                    Timber.d("onAdFinished: $ad")
                }

                override fun onAdLoadFailed(ad: AdmixesAd?, error: AdmixesError) {
                    Timber.d("onAdLoadFailed: $ad - $error")
                }

                override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {
                    Timber.d("onAdLoadTimeoutFailed: $ad")
                }

                override fun onAdLoaded(ad: AdmixesAd) {
                    Timber.d("onAdLoaded: $ad")
                    AdmixesAdsSDK.getInstance().showViewAd(
                        placement,
                        1,
                    ) { admixesView ->
                        val layoutResource = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER_HORIZONTAL,
                        )
                        // Set visible before adding the view, so a root hidden by the caller stays
                        // hidden when no ad loads and appears only together with an ad.
                        root.visibility = View.VISIBLE
                        root.removeAllViews()
                        root.addView(admixesView, layoutResource)
                    }
                }

                override fun onAdLoading() {
                    Timber.d("onAdLoading")
                }

                override fun onAdShowFailed(ad: AdmixesAd?, error: AdmixesError) {
                    Timber.d("onAdShowFailed: $ad - $error")
                }

                override fun onAdShown(ad: AdmixesAd) {
                    Timber.d("onAdShown: $ad")
                }
            },
            listOf(AdTypes.NATIVE, AdTypes.BANNER, AdTypes.ICON),
            arrayOf(viewBinder1, viewBinder2, viewBinder3),
            1,
        )
    }
}
