/*
 * Opens the private cache preferences file lazily on first access, so the application instance
 * must be available by then.
 */
package com.valnevio.livedata.cache

import android.content.Context
import android.content.SharedPreferences
import com.syverex.SmoreApp.Smore

object SharedPreferencesInstanceHolder {

    val cacheInstance: SharedPreferences by lazy {
        Smore.getInstance().getSharedPreferences(
            SHARED_PREF_KEY_CACHE, Context.MODE_PRIVATE
        )
    }

    private const val SHARED_PREF_KEY_CACHE = "smore_cache"

}
