/*
 * The result of preparing an ad for display: Ready with an optional view, or PrepareFailed with an
 * error.
 */
package com.valnevio.ads.adapters.ext

import android.view.View

import com.valnevio.ads.models.AdmixesError

sealed class AdAvailability : AdapterResponse() {
    data class Ready(
        val view: View?
    ) : AdAvailability()

    data class PrepareFailed(
        val error: AdmixesError,
    ) : AdAvailability()
}
