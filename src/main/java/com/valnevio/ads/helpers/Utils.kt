/*
 * Holds small unrelated helpers that share no state: placeholder substitution from DataHelper and
 * SPrefsHelper values, a check of the device's background-data restriction, continuation
 * resumption that logs rather than throws, dp-to-pixel conversion, and list helpers that lock on
 * the list object itself.
 */
package com.valnevio.ads.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.util.TypedValue
import kotlin.coroutines.Continuation

object Utils {
    /**
     * Each replace runs on the previous result and matches case-insensitively, so "{aaid}" or
     * "{SOURCENAME}" are substituted too.
     */
    fun String.replacePlaceHolders(): String {
        return this.replace("{AAID}", DataHelper.advertisingId, true)
            .replace("{APP_ID}", DataHelper.packageName, true)
            .replace("{APP_VERSION}", DataHelper.versionName, true)
            .replace("{USER_ID}", SPrefsHelper.userUuid, true)
            .replace("{sourcename}", SPrefsHelper.referrerUrl, true)
    }

    fun Context.isBackgroundRestricted(): Boolean {
        val connectivityManager = getSystemService("connectivity") as ConnectivityManager
        return connectivityManager.restrictBackgroundStatus ==
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    inline fun <T> Continuation<T>.resumeWithCatching(result: T) {
        try {
            // Resuming a continuation a second time throws IllegalStateException; catching it here
            // means a late or duplicate callback is only logged.
            resumeWith(Result.success(result))
        } catch (e: Exception) {
            AdmixesLogger.Forest.tag("AdLd")
                .e("Caught exception while resuming continuation: $e")
        }
    }

    /**
     * The extension compiles to the same JVM signature (Continuation, T), so this overload needs
     * its own JVM name to avoid a clash.
     */
    @JvmName("resumeContinuationWithCatching")
    fun <T> resumeWithCatching(continuation: Continuation<T>, result: T) = continuation.resumeWithCatching(result)

    /**
     * Scales by display density, e.g. 16dp at density 2.0 gives 32f.
     */
    fun toPx(context: Context, dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
    )

    fun <T> addSync(list: MutableList<T>, element: T) {
        // Locks on the list instance, so only callers that also synchronize on that same list are
        // serialized with this add.
        synchronized(list) { list.add(element) }
    }
    fun <T> getSync(list: List<T>) = synchronized(list) { list }
    fun <T> MutableList<T>.addAndReturn(element: T) = apply { add(element) }

}
