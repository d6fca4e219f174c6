package com.minolin.tapsdk.utils

import android.util.Log

object LogUtils {
    /** SDK-internal trace messages, at debug level. */
    fun internal(tag: String, message: String) {
        // Goes to logcat at debug level only, and nothing is posted remotely.
        Log.d(tag, message)
    }
}
