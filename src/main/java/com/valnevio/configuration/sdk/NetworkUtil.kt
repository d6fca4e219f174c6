/*
 * Exposes network availability as LiveData by initializing NetworkHelper and then adapting its
 * boolean state flow into LiveData that emits only when the value changes.
 */
package com.valnevio.configuration.sdk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import com.valnevio.network_helper.NetworkHelper

internal class NetworkUtil(context: Context) {

    val isNetworkAvailable: LiveData<Boolean>
        get() = _networkState

    private val _networkState: LiveData<Boolean>

    init {
        NetworkHelper.initialize(context)
        _networkState = NetworkHelper
            .observeBoolNetworkStateFlow()
            .asLiveData()
            .distinctUntilChanged()
    }
}
