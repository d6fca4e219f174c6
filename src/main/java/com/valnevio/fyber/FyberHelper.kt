/*
 * Starts the Fyber offer wall SDK at most once per process and requests offer walls, passing each
 * result to a FyberCallback. initFyberOfferwall keeps a weak reference to the main activity, which
 * loadFyberOfferwall uses to show a progress dialog. The SDK starts only after the identity
 * LiveData emits and the settings hold an app id.
 */
package com.valnevio.fyber

import android.app.Activity
import android.content.Intent
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.util.ActivityLifecyclesEx
import com.valnevio.util.ProgressDialog
import com.fyber.Fyber
import com.fyber.ads.AdFormat
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import com.fyber.utils.FyberLogger
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.livedata.identity
import java.lang.ref.WeakReference
import timber.log.Timber

object FyberHelper {
    /**
     * Weak, so a held activity can still be garbage collected; null until init runs, and again
     * after the stop callback runs.
     */
    private var currentActivity: WeakReference<BaseMainActivity>? = null
    private var isFyberInitialized = false

    @JvmStatic
    fun initFyberOfferwall(activity: BaseMainActivity) {
        if (!EarnTypes.Fyber.isEnabled()) return

        // A held activity that is still alive is kept; a new one replaces only a cleared or
        // collected reference.
        if (currentActivity?.get() == null) {
            currentActivity = WeakReference(activity)
        }

        FyberLogger.enableLogging(false)

        identity().observe(activity) { identity ->
            Smore.getInstance().settings.fyberOfferwallAppId?.also {
                // The identity observer can fire many times, so this flag limits the SDK start to
                // the first emission with an app id.
                if (!isFyberInitialized) {
                    Fyber.with(it, activity)
                        .withUserId(identity.uuid)
                        .withSecurityToken(Smore.getInstance().settings.fyberOfferwallToken)
                        .start()
                    Timber.d("initFyberOfferwall: ")
                    isFyberInitialized = true
                }
            }
        }

        Smore.getInstance().registerActivityLifecycleCallbacks(object : ActivityLifecyclesEx() {
            override fun onActivityStopped(activity: Activity) {
                if (activity is BaseMainActivity) {
                    // Each init call registers its own callback, which removes itself at the first
                    // BaseMainActivity stop after registration.
                    Smore.getInstance().unregisterActivityLifecycleCallbacks(this)

                    currentActivity = null
                }
            }
        })
    }

    @JvmStatic
    fun loadFyberOfferwall(callback: FyberCallback) {
        // Null when no activity is held; the request still goes out, and the later dismiss calls
        // do nothing.
        val dialog = currentActivity?.get()?.let {
            ProgressDialog().showDialog(it)
        }

        OfferWallRequester.create(object : RequestCallback {
            override fun onRequestError(error: RequestError?) {
                dialog?.dismiss()
                FirebaseEvents.sendEventFyberOfferWallError(error?.name())
                callback.onError()
            }

            override fun onAdNotAvailable(adFormat: AdFormat) {
                dialog?.dismiss()
                FirebaseEvents.sendEventFyberOfferWallNoAds()
                callback.onError()
            }

            override fun onAdAvailable(intent: Intent?) {
                dialog?.dismiss()
                intent?.also { callback.onSuccess(it) }
            }
        }).request(Smore.getInstance())
    }
}
