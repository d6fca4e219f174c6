/*
 * Forwards each InMarketWrapper call from the companion object to the implementation that
 * DifferentialNavigator.getInmarketInstance returns.
 */
package com.valnevio.inmarket

import android.app.Activity
import com.syverex.SmoreApp.fragments.DifferentialNavigator

class InMarket {
    companion object : InMarketWrapper {

        /**
         * Fetched once, when the companion is first initialized, so all later calls go to that
         * same instance.
         */
        val instance: InMarketWrapper = DifferentialNavigator.getInmarketInstance()

        override fun init() = instance.init()

        override fun checkOrDisplayBGLocationPermission() =
            instance.checkOrDisplayBGLocationPermission()

        override fun checkLocationResult(
            activity: Activity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            instance.checkLocationResult(activity, requestCode, permissions, grantResults)
        }
    }
}
