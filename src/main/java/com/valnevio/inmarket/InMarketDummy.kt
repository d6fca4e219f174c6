package com.valnevio.inmarket

import android.app.Activity

/**
 * The InMarket implementation used when the InMarket location service is not part of the build
 * (DifferentialNavigatorAbstract.getInmarketInstance): it starts nothing and never asks for the
 * background location permission.
 */
class InMarketDummy : InMarketWrapper {

    override fun init() {
    }

    override fun checkOrDisplayBGLocationPermission() {
    }

    /**
     * Permission results are ignored: this implementation never asks for the permission, so there
     * is nothing to act on.
     */
    override fun checkLocationResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }
}
