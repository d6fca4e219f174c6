package com.minolin.tapsdk.models

import org.json.JSONObject

/**
 * How orca wants the content of a placement presented: with a web view setting the content opens
 * full screen, otherwise the navigation bar setting decides (see presentContentWithConfigurationInstance).
 */
class OfferConfiguration(val webview: JSONObject?, val navigationBar: NavigationBar?) {

    /**
     * show is null when the key is absent, which keeps absent apart from any sent value.
     */
    class NavigationBar(val show: Int?)

    companion object {
        fun fromJson(json: JSONObject): OfferConfiguration {
            // A missing or non-object navigationBar gives null. A "show" that is not a number
            // throws JSONException.
            val navigationBar = json.optJSONObject("navigationBar")?.let {
                NavigationBar(if (it.has("show")) it.getInt("show") else null)
            }
            return OfferConfiguration(json.optJSONObject("webview"), navigationBar)
        }
    }
}
