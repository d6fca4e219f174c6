/*
 * Holds a flat set of optional configuration values read from JSON by Moshi; each field is mutable
 * and defaults to null, false or zero, so a missing key keeps its default.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses these snake_case property names as the JSON keys unchanged, since no
 * field renames its key.
 */
@JsonClass(generateAdapter = true)
data class Parameters(
    var cache_time: Int? = null,
    var use_as_default_cache: Boolean = false,
    var ad_unit: String? = null,
    var mediation_ad_unit: String? = null,
    var app_id: String? = null,
    var app_key: String? = null,
    var placement_id: String? = null,
    var publisher_id: String? = null,
    var profile_id: String? = null,
    var type: String? = null,
    var api_key: String? = null,
    var api_url: String? = null,
    var base_url: String? = null,
    var endpoint: String? = null,
    var ad_height: Int? = null,
    var ad_width: Int? = null,
    var language: String? = null,
    var code_snippet: String? = null,
    var ad_duration_override: Int = 0,
    var placement: String? = null
)
