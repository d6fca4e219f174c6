package com.valnevio.ads.models

import com.valnevio.ads.models.wrappers.AdParameters

/**
 * Object dedicated to wrapping the ad settings together
 */
data class AdParametersWrapper(val adParameters: List<AdParameters>)
