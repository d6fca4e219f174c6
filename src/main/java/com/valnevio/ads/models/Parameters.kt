/*
 * Holds the settings for one ad source as a mutable JSON-mapped object, where many keys are
 * optional and missing ones keep the defaults shown, such as list_size 5 and empty app_categories.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonClass

/**
 * Moshi builds the JSON adapter for this class from this annotation, so property names must match
 * the JSON keys exactly.
 */
@JsonClass(generateAdapter = true)
data class Parameters(
    var cache_time: Int? = null,
    var use_as_default_cache: Boolean = false,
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
    var placement: String? = null,
    var url: String? = null,
    var mode: String? = null,
    var source_type: String? = null,
    var dynamic_unit_position: String? = null,
    var banner_size: String? = null,
    var zone_id: String? = null,
    var widgetId: String? = null,
    var list_size: Int? = 5,
    var app_categories: String = "",
    var intercept_click: Boolean = false,
    var simultaneous_ads: Int? = null
) {

    // Falls back to placement_id when no ad unit has been set
    var ad_unit: String? = null
        get() {
            // placement_id is read on each access, so changing it later still shows through until
            // ad_unit itself is set to a non-null value.
            return field ?: placement_id
        }
}
