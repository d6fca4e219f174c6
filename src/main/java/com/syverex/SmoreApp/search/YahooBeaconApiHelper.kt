/*
 * Reads the beacon's query values once, when the helper is created, and sends the same values on
 * every fireBeacon call.
 */
package com.syverex.SmoreApp.search

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.syverex.SmoreApp.Smore
import retrofit2.Response

class YahooBeaconApiHelper(private val apiInterface: YahooBeaconApiInterface) {
    private val packageNameParam = Smore.getInstance().packageName
    private val hspartParam = ValnevioConfigurationSdk.getParameter("widgetYahooSearch_hspart", "")
    private val hsimpParam = ValnevioConfigurationSdk.getParameter("widgetYahooSearch_hsimp", "")
    private val trafficSourceParam = ValnevioConfigurationSdk.getParameter("widgetYahooSearch_traffic_source", "")

    /**
     * Returns the raw Response with no body, so callers judge success from its status.
     */
    suspend fun fireBeacon(): Response<Void> {
        return apiInterface.fireBeacon(packageNameParam, hspartParam, hsimpParam, trafficSourceParam)
    }
}
