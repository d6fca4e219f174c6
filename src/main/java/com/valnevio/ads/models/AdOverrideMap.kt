package com.valnevio.ads.models

/**
 * Object dedicated to wrapping the ad overrides together
 */
data class AdOverrideMap(val adOverrides: Map<String, AdParametersWrapper>)
