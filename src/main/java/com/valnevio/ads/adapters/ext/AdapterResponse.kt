/*
 * Sealed root for adapter results, where each result can carry a mutable wrapped ad.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.management.coroutines.WrappedAd

sealed class AdapterResponse(
    var wrapper: WrappedAd? = null
)
