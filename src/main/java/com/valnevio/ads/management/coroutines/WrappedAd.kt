/*
 * Couples one ad's data with the adapter that loads and shows its view. load creates the adapter
 * from dataWrapper and runs its loading on the main dispatcher. show later runs the adapter's
 * display on the main dispatcher as well. Adapter events pass through adapterListener to the
 * WrapperListener given to load. Expiry is measured from the uptime at which load began, against
 * the wrapper's cacheTime in seconds.
 */
package com.valnevio.ads.management.coroutines

import android.app.Activity
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.adapters.ext.AdAvailability
import com.valnevio.ads.adapters.ext.AdapterListener
import com.valnevio.ads.adapters.ext.CoroutineViewAdapter
import com.valnevio.ads.adapters.ext.LoadStatus
import com.valnevio.ads.adapters.view.IVTResult
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WrappedAd(
    val dataWrapper: AdDataWrapper,
    private val activity: Activity?,
    var url: String? = null
) {

    /**
     * Coroutine contract for loading and showing the ad view.
     */
    private var adapter: CoroutineViewAdapter? = null

    /**
     * Uptime when ad loading started
     */
    var loadedTime: Long = 0
        /**
         * Only load sets it; until then it is 0, so hasExpired measures from device boot.
         */
        private set

    private var wrapperListener: WrapperListener? = null

    /**
     * Implementation of the adapter listener for ad view.
     * It forwards events of the [AdMixesAdapter] to the [WrapperListener].
     */
    private val adapterListener: AdapterListener = object : AdapterListener {
        override fun onClicked(url: String?) {
            AdmixesLogger.tag(LOG_TAG).d("onAdViewClicked")
            // Kept so that asAdmixesAd reports the clicked URL.
            this@WrappedAd.url = url
            wrapperListener?.onAdViewClicked(this@WrappedAd)
        }

        override fun onDisplayFailed(error: AdmixesError) {
            AdmixesLogger.tag(LOG_TAG).d("onAdViewDisplayFailed")
            wrapperListener?.onAdViewDisplayFailed(this@WrappedAd, error)
        }

        override fun onDisplayed() {
            AdmixesLogger.tag(LOG_TAG).d("onAdViewDisplayed")
            wrapperListener?.onAdViewDisplayed(this@WrappedAd)
        }

        override fun onVideoCompleted() {
            AdmixesLogger.tag(LOG_TAG).d("onVideoCompleted Wrapper")
            wrapperListener?.onAdViewCompleted(this@WrappedAd)
        }

        override fun onIvtScoreResult(ivtResult: IVTResult) {
            wrapperListener?.onIvtScoreResult(ivtResult)
        }
    }

    suspend fun load(
        callback: WrapperListener?,
        viewBinders: Array<NativeAdViewBinderBase>? = null,
        isLockScreen: Boolean,
        scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
        lifecycle: Lifecycle?
    ): LoadStatus {
        // Timestamp and listener are set before the adapter exists, so expiry counts from the load
        // attempt and adapter events always find the listener.
        dataWrapper.isLockScreen = isLockScreen
        loadedTime = SystemClock.uptimeMillis()
        wrapperListener = callback
        // A generator exception, or a result that is not a CoroutineViewAdapter
        // (ClassCastException), leaves adapter null, which yields adapterLoadFailed.
        adapter = try {
            dataWrapper.generateCoroutineAdapter() as CoroutineViewAdapter?
        } catch (e: Exception) {
            null
        }
        AdmixesLogger.tag(LOG_TAG).d("dataWrapper adDuration: ${dataWrapper.adDuration()}")
        return if (adapter == null) {
            LoadStatus.Failed(AdmixesError.adapterLoadFailed)
        } else
            scope.async(Dispatchers.Main) {
                adapter!!.loadViewAd(
                    dataWrapper,
                    activity,
                    viewBinders,
                    adapterListener,
                    lifecycle
                )
            }.await()
    }

    /**
     * Calls when showing ad required.
     */
    suspend fun show(
        activity: Activity? = null,
        lifecycle: Lifecycle?,
        container: FrameLayout?
    ): AdAvailability {
        // Fails with adNotLoaded when load produced no adapter. The activity captured at
        // construction takes priority over the argument.
        return CoroutineScope(Dispatchers.Main).async {
            if (adapter == null) {
                return@async AdAvailability.PrepareFailed(AdmixesError.adNotLoaded)
            }
            AdmixesLogger.tag(LOG_TAG).d("Trying to show ad from ${dataWrapper.adSdk}")
            adapter!!.showViewAd(this@WrappedAd.activity ?: activity, lifecycle, container)
        }.await()
    }

    /**
     * @return true if expired
     */
    fun hasExpired(): Boolean {
        // Uptime excludes deep sleep. With cacheTime 60, the ad expires once more than 60000 ms
        // have passed since load started.
        val uptime = SystemClock.uptimeMillis()
        val timePassed = uptime - loadedTime
        val expire = timePassed > dataWrapper.cacheTime * 1000
        return expire
    }

    fun asAdmixesAd(): AdmixesAd {
        return AdmixesAd(
            dataWrapper.networkName(),
            dataWrapper.type,
            dataWrapper.uuid,
            url,
            dataWrapper.isBackup
        )
    }

    /**
     * Returns at once, because the adapter teardown is only launched on the main dispatcher and
     * may finish later.
     */
    fun decomission() {
        CoroutineScope(Dispatchers.Main).launch {
            AdmixesLogger.tag("${LOG_TAG}_Decommission").d("decommissioning ad : ${dataWrapper.adSdk}")
            (adapter as AdMixesAdapter?)?.decomission()
        }
    }
}
