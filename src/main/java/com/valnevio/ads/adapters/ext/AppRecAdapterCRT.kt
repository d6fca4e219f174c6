/*
 * Loads an app recommendation ad and builds its native view. loadViewAd picks a
 * RecommendationViewBinder and asks LockscreenApssRepository for an AppOffer. It then suspends
 * until that LiveData first delivers a value, and on success inflates and fills the layout. The
 * inflated view and the adapter listener are stored in fields that showViewAd and the click
 * handler read later. So showViewAd only returns Ready after a load has bound a view. A click
 * opens the app's Play Store listing, or the offer's clickURL when that listing cannot be
 * resolved.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.helpers.DataHelper
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.RecommendationViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AppRecWrapper
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.dao.AppOffer
import com.valnevio.livedata.repository.LockscreenApssRepository
import com.bumptech.glide.Glide
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppRecAdapterCRT(sdk: AdmixesAdsSDK) : AdMixesAdapter(sdk),
    CoroutineViewAdapter {
    /**
     * Replaced on every loadViewAd call, even one that fails. Click handlers read this field when
     * the click happens, so clicks on a view built earlier go to the newest listener.
     */
    private var listener: AdapterListener? = null
    /**
     * Holds the most recently inflated ad view. It stays null until a load binds an offer, and a
     * later failed load does not clear an earlier view.
     */
    private var mNativeAdView: ViewGroup? = null
    override val sdkVersion: String
        get() = "1.0.0"
    override val adapterVersion: String
        get() = "1.0.0"

    /**
     * Needs no setup: the config is ignored and the result is always true.
     */
    override suspend fun initialize(config: Map<String, String?>): Boolean{
        return true
    }

    override suspend fun loadViewAd(
        dataWrapper: AdDataWrapper,
        activity: Activity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?,
        adapterListener: AdapterListener,
        lifecycle: Lifecycle?
    ): LoadStatus {

        listener = adapterListener

        // A null activity fails before the repository is queried, although the listener has
        // already been stored.
        if(activity == null){
            return LoadStatus.Failed(AdmixesError.activityNull)
        }
        //Find the correct ViewBinder
        var binder: RecommendationViewBinder?
        synchronized("arraySync") {
            // Takes the first RecommendationViewBinder in the array. A null array, or one with no
            // such binder, leaves binder null and the load fails with recAppNoViewBinder.
            binder = nativeAdViewBinders?.firstOrNull { it is RecommendationViewBinder }
                            as RecommendationViewBinder?
        }

        return if(binder == null){
            LoadStatus.Failed(AdmixesError.recAppNoViewBinder)
        } else {
            // The dataWrapper must be an AppRecWrapper, or the cast inside throws
            // ClassCastException.
            suspendCoroutine{ continuation ->
                val categories = (dataWrapper as AppRecWrapper).categories
                // Resumes the coroutine on the first delivered Resource. The observer removes
                // itself before that, so a later emission does not resume again.
                val firstData = { appOffer: Resource<AppOffer> ->
                    if (appOffer.isSuccessful) {
                        if(appOffer.data == null){
                            continuation.resume(LoadStatus.Failed(AdmixesError.recAppEmptyResponse))
                        } else {
                            // The view is bound before resuming, so showViewAd can find
                            // mNativeAdView as soon as Success is returned.
                            buildAndBindNativeAdLayout(appOffer.data!!, binder!!, activity)
                            continuation.resume(LoadStatus.Success)
                        }
                    } else {
                        // Any unsuccessful Resource fails the load with recAppNoAppOffer, whatever
                        // data it carries.
                        continuation.resume(LoadStatus.Failed(AdmixesError.recAppNoAppOffer))
                    }
                }

                // A null listFetchSize requests a fetch size of 1.
                val lockscreenList = LockscreenApssRepository.getInstance().getLockscreenApp(
                    categories,
                    DataHelper.advertisingId,
                    dataWrapper.listFetchSize ?: 1,
                )

                // observeForever is not tied to a lifecycle; the observer removes itself on its first delivery.
                lockscreenList.observeForever(object : Observer<Resource<AppOffer>> {
                    // LiveData delivers onChanged on the main thread, and observeForever must
                    // itself be called there, so this load has to run on the main thread.
                    override fun onChanged(value: Resource<AppOffer>) {
                        lockscreenList.removeObserver(this)
                        firstData(value)
                    }
                })
            }
        }
    }


    /**
     * Takes in an AppOffer to set up a Native AdView.
     * @param appOffer The offer to get your data from
     */
    fun buildAndBindNativeAdLayout(appOffer: AppOffer, nativeAdViewBinder: RecommendationViewBinder, activity: Activity) {
        // The inflater comes from the SDK context, not the activity. Inflating with a null root
        // drops the root's layout params, and the layout's root must be a CardView or the cast
        // throws.
        val viewInflater = sdk.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mNativeAdView = viewInflater.inflate(
            nativeAdViewBinder.nativeAdLayout, null, false) as CardView

        populateNativeAd(appOffer, nativeAdViewBinder, activity)
    }

    /**
     * Fills the newly inflated view with the data of an AppOffer.
     * @param appOffer The offer to get the data from
     */
    private fun populateNativeAd(
        appOffer: AppOffer,
        nativeAdViewBinder: RecommendationViewBinder,
        activity: Activity
    ) {
        // Any id missing from the layout yields null, and that field is simply left unset.
        val headline : TextView? = mNativeAdView?.findViewById(nativeAdViewBinder.titleId)
        val icon : ImageView? = mNativeAdView?.findViewById(nativeAdViewBinder.iconImageId)
        val cta : Button? = mNativeAdView?.findViewById(nativeAdViewBinder.ctaId)
        val description : TextView? = mNativeAdView?.findViewById(nativeAdViewBinder.bodyTextId)
        val rating : RatingBar? = mNativeAdView?.findViewById(nativeAdViewBinder.ratingBar)

        headline?.text = appOffer.title

        icon?.apply {
            Glide
                .with(sdk.context)
                .load(appOffer.productThumbnailURL)
                .centerCrop()
                .into(this)
        }

        description?.text = appOffer.description
        rating?.rating = appOffer.rating.toFloat()

        cta?.apply {
            setOnClickListener {
                val urlString = "market://details?id=" + appOffer.appId
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(urlString)
                    setPackage("com.android.vending")
                }

                // resolveActivity returns null when no Play Store app can handle the intent.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    //Fall back to the offer's click URL when the Play Store is unavailable
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appOffer.clickURL)))
                }
                //trigger adapter listener event
                listener?.onClicked(urlString)
            }
        }
    }


    override suspend fun showViewAd(
        activity: Activity?,
        lifecycle: Lifecycle?,
        containerView: FrameLayout?
    ): AdAvailability {
        // The return inside apply exits showViewAd with Ready, wrapping the stored view in an
        // AppRecViewGroup. That wrapper reports display events to the same listener.
        mNativeAdView?.apply {
            val context = activity?.applicationContext ?: sdk.context
            val adView = AppRecViewGroup(context, listener)
            // The view is detached from any earlier wrapper before it is added here.
            (parent as? ViewGroup)?.removeView(this)
            adView.addView(this)
            return AdAvailability.Ready(adView)
        }
        // Reached only when no load has bound a view.
        return AdAvailability.PrepareFailed(AdmixesError.rewardedAdShowFailed)
    }

}
