package com.syverex.SmoreApp.admediation.util

import android.widget.ArrayAdapter

import androidx.lifecycle.MutableLiveData

import com.syverex.SmoreApp.firstscreen.ads.VideoState

import timber.log.Timber

/**
 * Process-wide holder for rewarded video state and debug messages.
 */
object BaseRVHelper {
    /** To view on screen **/
    @JvmField
    val debugs: MutableList<String> = ArrayList()
    /* Observed to follow the current rewarded video state */
    @JvmField
    val rewardedVideoStatus = MutableLiveData<VideoState>()
    /**
     * Set while a debug list is on screen and null otherwise, so addDebug works with no view
     * attached.
     */
    @JvmField
    var adapter: ArrayAdapter<String>? = null

    /* Debugging */
    fun addDebug(message: String) {
        Timber.d(message)

        // The adapter is notified after the list grows; it is expected to be backed by this same
        // list, and the call must run on the main thread.
        debugs.add(message)

        adapter?.notifyDataSetChanged()
    }
}
