/*
 * Reports when FirstScreenOverlayActivity becomes visible, is hidden or is destroyed to one
 * settable callback, and ignores every other activity. A resume posts a runnable on the main
 * looper that reports visible after 100 ms. A pause cancels that pending runnable, then reports
 * hidden only if visible was already reported. The shared AtomicBoolean pairs the two reports, so
 * each hidden follows exactly one visible. Lifecycle events arrive only once the instance is
 * registered with the Application.
 */
package com.syverex.SmoreApp.admediation.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class FSActivityMonitor private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Lazily built on first access; the private constructor makes this the only instance.
         */
        val instance: FSActivityMonitor by lazy { FSActivityMonitor() }
    }

    var callback: IActivityCallback? = null

    private var runnable: Runnable? = null

    // waiting time before the overlay is reported as visible
    private val timeOut = 100L

    // This handler will be used to handle waiting time
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var isStart = AtomicBoolean(false)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated: %s", activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is FirstScreenOverlayActivity) {

            runnable = Runnable {
                // The flag guards against a repeat: if the activity is resumed again while already
                // visible, the new runnable finds true and reports nothing.
                if (isStart.compareAndSet(false, true)) {
                    callback?.onActivityVisible(activity)
                }
            }
            handler.postDelayed(runnable!!, timeOut)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is FirstScreenOverlayActivity) {
            // Cancelling first means a pause within 100 ms of the resume produces neither a
            // visible nor a hidden report.
            runnable?.let { handler.removeCallbacks(it) }
            if (isStart.compareAndSet(true, false)) {
                callback?.onActivityHidden( activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FirstScreenOverlayActivity) {
            // Reported on every destroy, whether or not visible was ever reported, and isStart is
            // left unchanged.
            callback?.onActivityDestroyed(activity)
        }
    }

    interface IActivityCallback {
        fun onActivityVisible( activity: FirstScreenOverlayActivity)
        fun onActivityHidden( activity: FirstScreenOverlayActivity)

        fun onActivityDestroyed( activity: FirstScreenOverlayActivity)
    }
}
