package com.valnevio.livedata

import com.squareup.moshi.Moshi

/**
 * Holds a lazily created shared Moshi instance.
 */
object MoshiInstanceHolder {
    /**
     * Built on first use and shared; no custom adapters are registered on it.
     */
    val instance : Moshi by lazy { Moshi.Builder().build() }
}
