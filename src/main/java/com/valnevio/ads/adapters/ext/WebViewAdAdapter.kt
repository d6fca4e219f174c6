/*
 * Builds and manages a WebView-based ad inside the SDK's adapter framework. loadViewAd creates a
 * ValnevioAdWebView with a click client, an IVT callback and an attach listener. Depending on
 * FirebaseWrapper.isSpeedUpUrl, it either loads the page at once or loads blank data. showViewAd
 * returns that view as ready. On window attach, the listener sizes the view by ad type and, on the
 * deferred path, loads the page and reports display a second later. Detaching cancels that job,
 * decomission tears the view down, and subclasses supply loadPage.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.adapters.view.ValnevioAdWebView
import com.valnevio.ads.adapters.view.ValnevioWebClient
import com.valnevio.ads.adapters.view.IVTDetectionCallback
import com.valnevio.ads.adapters.view.IVTResult
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.Utils
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * loadViewAd must run before the view is attached, because the attach listener dereferences
 * _dataWrapper with !!.
 */
abstract class WebViewAdAdapter(sdk: AdmixesAdsSDK): AdMixesAdapter(sdk), CoroutineViewAdapter {
    protected var _dataWrapper: AdDataWrapper? = null
    var listener: AdapterListener? = null
    override val sdkVersion: String = "1.0.0"
    override val adapterVersion: String = "1.0.0"
    /**
     * Holds the deferred load-and-display job so that detach and decomission can cancel it.
     */
    private var adShowJob: Job? = null
    internal var webView: ValnevioAdWebView? = null

    override suspend fun initialize(config: Map<String, String?>): Boolean {
        return true
    }

    override suspend fun loadViewAd(
        dataWrapper: AdDataWrapper,
        activity: Activity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?,
        adapterListener: AdapterListener,
        lifecycle: Lifecycle?
    ): LoadStatus {
        return try {
            this.listener = adapterListener
            this._dataWrapper = dataWrapper

            // The URI is opened externally only when intercept_click is false. onClicked is
            // reported in both cases. NEW_TASK is needed because startActivity is called on the
            // SDK context rather than on an Activity.
            val webClient = ValnevioWebClient { uri ->
                if (dataWrapper.adParameters.params.intercept_click.not()) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AdmixesAdsSDK.getInstance().context.startActivity(intent)
                }

                adapterListener.onClicked(uri.toString())
            }
            // The third argument is true only for BANNER, MREC, CUSTOM and LREC, the same types
            // the attach listener resizes. Any other type passes false.
            webView = ValnevioAdWebView(sdk.context, null, listOf(AdTypes.BANNER, AdTypes.MREC, AdTypes.CUSTOM, AdTypes.LREC).contains(dataWrapper.type), object : IVTDetectionCallback {
                override fun ivtResult(ivtResult: IVTResult) {
                    adapterListener.onIvtScoreResult(ivtResult)
                }
            }).apply {
                setWebViewClient(webClient)
                webChromeClient = WebChromeClient()
                addOnAttachStateChangeListener(onAttachListener)
            }
            // With speed-up on, the real page loads now. Otherwise a blank page is loaded and
            // loadPage waits until the view is attached.
            if (FirebaseWrapper.isSpeedUpUrl) {
                loadPage()
            } else {
                webView?.loadBlankData()
            }
            LoadStatus.Success
        } catch (e: Exception) {
            AdmixesLogger.Forest.e(e, "Failed to create an ${dataWrapper.networkName()} ad")
            LoadStatus.Failed(AdmixesError.adapterLoadFailed)
        }
    }

    override suspend fun showViewAd(
        activity: Activity?,
        lifecycle: Lifecycle?,
        containerView: FrameLayout?
    ): AdAvailability {
        // webView is null only if loadViewAd never got as far as creating it. decomission does not
        // clear it.
        if (webView == null ) {
           return AdAvailability.PrepareFailed(AdmixesError.adExpired)
        }

        return AdAvailability.Ready(webView!!)
    }

    override fun decomission() {
        // Teardown is posted to the main thread, where WebView calls must run. decomission
        // therefore returns before any of these steps happen.
        CoroutineScope(Dispatchers.Main).launch {
            super.decomission()
            adShowJob?.cancel()
            adShowJob = null
            // The listener is removed first so that a later attach cannot launch loadPage again on
            // a view being torn down.
            webView?.removeOnAttachStateChangeListener(onAttachListener)
            webView?.stopLoading()
            webView?.loadBlankData()
        }
    }

    abstract suspend fun loadPage()

    /**
     * Only the individual adShowJob is ever cancelled, never this scope itself.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val onAttachListener = object: View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(p0: View) {
            webView?.let {
                when (_dataWrapper!!.type) {
                    AdTypes.BANNER -> {
                        // Sizes are given in dp and converted to pixels by Utils.toPx. For
                        // example, a banner is 320 by 50 dp and an MREC is 320 by 250 dp.
                        it.layoutParams.width = Utils.toPx(sdk.context, 320f).toInt()
                        it.layoutParams.height = Utils.toPx(sdk.context, 50f).toInt()
                    }
                    AdTypes.MREC -> {
                        it.layoutParams.width = Utils.toPx(sdk.context, 320f).toInt()
                        it.layoutParams.height = Utils.toPx(sdk.context, 250f).toInt()
                    }
                    AdTypes.LREC -> {
                        it.layoutParams.width = Utils.toPx(sdk.context, 320f).toInt()
                        it.layoutParams.height = Utils.toPx(sdk.context, 350f).toInt()
                    }
                    AdTypes.CUSTOM -> {
                        // CUSTOM is resized only when both ad_width and ad_height are present, so
                        // the ?: 0 fallbacks below never take effect.
                        if (_dataWrapper!!.adParameters.params.ad_height == null || _dataWrapper!!.adParameters.params.ad_width == null) {
                            // Nothing to do
                        } else {
                            it.layoutParams.width = Utils.toPx(sdk.context, (_dataWrapper!!.adParameters.params.ad_width ?: 0).toFloat()).toInt()
                            it.layoutParams.height = Utils.toPx(sdk.context, (_dataWrapper!!.adParameters.params.ad_height ?: 0).toFloat()).toInt()
                        }
                    }
                    else -> {
                        // Do nothing here
                    }
                }

                // Horizontal centring applies only when the parent supplied FrameLayout params.
                if (it.layoutParams is FrameLayout.LayoutParams) {
                    val params = it.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL
                } else {
                    // Do nothing here
                }
            }
            // With speed-up on, the page was already loaded in loadViewAd, so no job is started
            // and onDisplayed is not sent from here.
            if (!FirebaseWrapper.isSpeedUpUrl) {
                adShowJob = mainScope.launch {
                    loadPage()
                    // onDisplayed fires 1000 ms after loadPage returns. If the view detaches
                    // inside that window, the job is cancelled and no display is reported. A
                    // reattach then reloads the page and starts a new delay.
                    delay(1000)
                    listener?.onDisplayed()
                }
            }
        }

        override fun onViewDetachedFromWindow(p0: View) {
            // Cancels any pending display report but keeps the job reference, which the next
            // attach overwrites.
            adShowJob?.cancel()
        }

    }
}
