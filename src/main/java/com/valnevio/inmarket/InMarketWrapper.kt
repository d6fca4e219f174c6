/*
 * Declares the init, background location permission and permission result operations that InMarket
 * delegates to.
 */
package com.valnevio.inmarket

import android.app.Activity

interface InMarketWrapper {

    fun init()

    fun checkOrDisplayBGLocationPermission()

    fun checkLocationResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
