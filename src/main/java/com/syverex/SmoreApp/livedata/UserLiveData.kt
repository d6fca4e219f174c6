/*
 * Derives a non-null identity stream from the app user LiveData.
 */
package com.syverex.SmoreApp.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.syverex.SmoreApp.data.model.Identity

fun identity(): LiveData<Identity> {
    return AppUserLiveData.instance.mapNotNull { appUser -> appUser.identity }.mapNotNull { it }
}

fun <X, Y> LiveData<X>.mapNotNull(mapFunction: (x: X) -> Y?): LiveData<Y> {
    return MediatorLiveData<Y>().also { result ->
        result.addSource(this) {
            // A null mapping result keeps the previous value in place, so observers only see
            // non-null values.
            mapFunction(it)?.let { newValue ->
                result.value = newValue
            }
        }
    }
}
