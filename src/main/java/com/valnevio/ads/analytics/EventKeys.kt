/*
 * Holds analytics event names as compile-time string constants, grouped by area into nested
 * objects such as EventKeys.Ads. Because they are const, each value is inlined where it is used,
 * so code compiled separately keeps the old string until it is rebuilt.
 */
package com.valnevio.ads.analytics

object EventKeys {

    // -----------------------------------------------------
    // 1) Basic SDK Events
    // -----------------------------------------------------
    object Sdk {
        /**
         * These three keys, like MAX_CLICKS_REACHED and the ApiFetchAd keys, each have a matching
         * class in EventExceptions.
         */
        const val FAILED_INIT = "ad_sdk_failed_init"
        const val INITIALIZED = "ads_initialized"
        const val CONFIG_UPDATE = "ads_config_update"
        /**
         * Initiated and completed form a pair that marks the start and end of one refresh.
         */
        const val AUTONOMOUS_REFRESH_INITIATED = "autonomous_refresh_initiated"
        const val AUTONOMOUS_REFRESH_COMPLETED = "autonomous_refresh_completed"
    }

    // -----------------------------------------------------
    // 2) Ad Events
    // -----------------------------------------------------
    object Ads {
        const val MAX_CLICKS_REACHED = "max_clicks_reached"
        const val LOG_IMPRESSION = "log_impression"
        const val CLICK_AD = "click_ad"
        const val FULLSCREEN_AD_COMPLETED = "fullscreen_ad_completed"
        /**
         * The recorded string is "expired_ad", not the constant's name, so searches on the data
         * should use the value.
         */
        const val EXPIRE_AD = "expired_ad"
        const val ALL_ADS_FAILED_LOAD = "all_ads_failed_load"
        const val AD_RENDER_FAILURE = "ad_render_failure"
        /**
         * The value's prefix differs from the constant name.
         */
        const val BATCH_FAILED_LOAD = "admixes_batch_failed_load"
        const val NO_FILL = "no_fill"
    }

    // -----------------------------------------------------
    // 3) API Fetch Ad
    // -----------------------------------------------------
    object ApiFetchAd {
        /**
         * The api_fetch_ad_ prefix keeps these names apart from the fetch_ad names in Fetch below.
         */
        const val CALLED = "api_fetch_ad_called"
        const val FAILURE = "api_fetch_ad_failure"
        const val NO_ADS_RETURNED = "api_fetch_ad_no_ads_returned"
    }

    // -----------------------------------------------------
    // 4) Fetch Ad
    // -----------------------------------------------------
    object Fetch {
        const val AD = "fetch_ad"
        const val AD_FAILURE = "fetch_ad_failure"
        const val AD_SUCCESS = "fetch_ad_success"
    }
    // -----------------------------------------------------
    // 5) IVT Events
    // -----------------------------------------------------
    object IVT {
        const val IVT_ESCALATED_200 = "ivt_escalated_200"
    }
}
