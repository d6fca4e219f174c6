/*
 * Declares the single beacon GET request: a fixed path and s value, followed by the four query
 * parameters in the order they are declared.
 */
package com.syverex.SmoreApp.search

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface YahooBeaconApiInterface {
    @GET("geop/p?s=1197812100")
    suspend fun fireBeacon(
        @Query("app_package_name") appPackageName: String,
        @Query("hspart") hspartParam: String,
        @Query("hsimp") hsimpParam: String,
        @Query("traffic_source") trafficSourceParam: String,
    ): Response<Void>
}
