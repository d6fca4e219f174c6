/*
 * Exposes one string preference as LiveData. On becoming active it rereads the stored value and
 * registers a change listener, and on becoming inactive it unregisters that listener. Edits made
 * while inactive are missed, but the next activation reloads the current value.
 */
package com.valnevio.livedata.cache

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

/**
 * SharedPrefLiveData allows a Preference to be observed for changes
 */
internal class SharedPreferenceStringLiveData(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String,
    val default: String? = null
) : MutableLiveData<String>(default) {

    private val sharedPrefListener = SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
        Timber.d("SharedPrefLiveData changed: $s: $this")

        // The listener fires for any key in the preferences file, so only changes to this key
        // update the value.
        if (this@SharedPreferenceStringLiveData.preferenceKey == s)
            value = sharedPreferences.getString(preferenceKey, default)
    }

    override fun onActive() {
        super.onActive()
        value = sharedPreferences.getString(preferenceKey, default)

        Timber.d("SharedPrefLiveData active: $this")
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPrefListener)
    }

    override fun onInactive() {
        super.onInactive()
        Timber.d("SharedPrefLiveData inactive: $this")
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPrefListener)
    }

}
