/*
 * Fetches the device advertising id on an IO coroutine and holds callbacks until a usable id is
 * known. Callbacks registered before that are queued in a list guarded by the instance lock, then
 * drained and run once on the background coroutine after a successful fetch. Callers that arrive
 * after the id is set run their callback at once on their own thread. Queued callbacks fire only
 * after retrieve has been called and has found an acceptable id.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import com.syverex.SmoreApp.helpers.identifiers.AttributionIdentifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleAdIdHelper(
    private val context: Context
) {
    var advertisingId: String? = null
        private set
    private val mCallbacks = ArrayList<Runnable>()

    /**
     * Decides under the lock whether to queue or run, but runs the callback outside the lock so
     * that no callback code runs while the lock is held.
     */
    fun callWhenWeHaveId(callback: Runnable) {
        var shouldRunNow = false
        synchronized(this) {
            if (advertisingId == null) {
                mCallbacks.add(callback)
            } else {
                shouldRunNow = true
            }
        }

        if (shouldRunNow) {
            callback.run()
        }
    }

    fun retrieve() {
        CoroutineScope(Dispatchers.IO).launch {
            val attributionIdentifiers: AttributionIdentifiers? =
                AttributionIdentifiers.getAttributionIdentifiers(context)

            // Accept only a non-blank id that is not the all-zero placeholder
            val androidAdvertiserIdValue: String? =
                attributionIdentifiers?.androidAdvertiserIdValue
            if (!androidAdvertiserIdValue.isNullOrBlank() && androidAdvertiserIdValue != "00000000-0000-0000-0000-000000000000") {
                advertisingId = androidAdvertiserIdValue

                onSuccessfullyFetchedAdId(advertisingId!!, attributionIdentifiers.isTrackingLimited)
            } else {
                // A rejected or missing id leaves queued callbacks waiting for a later retrieve
                // call.
                advertisingId = null
            }
        }
    }

    private fun onSuccessfullyFetchedAdId(advertisingId: String, isTrackingLimited: Boolean) {
        FirebaseEvents.setUserPropertyToAnalytics("anonymous_id", advertisingId)

        // Copies and clears the queue under the lock, then runs the copy unlocked, so each queued
        // callback runs once and a callback may safely register another.
        val callbackList = ArrayList<Runnable>()
        synchronized(this) {
            callbackList.addAll(mCallbacks)
            mCallbacks.clear()
        }
        for (callback in callbackList) {
            callback.run()
        }
    }
}
