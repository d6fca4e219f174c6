package com.valnevio.ads.adapters.ext

import com.valnevio.ads.models.AdmixesError

/**
 * Status of loading ad inside the respective adapters.
 */
sealed class LoadStatus: AdapterResponse() {
    /**
     * Singleton result; it carries no data.
     */
    object Success : LoadStatus()
    /**
     * abTestViewBinder is optional and null by default.
     */
    data class Failed(
        val error: AdmixesError,
        val abTestViewBinder: String? = null
    ) : LoadStatus()
}
