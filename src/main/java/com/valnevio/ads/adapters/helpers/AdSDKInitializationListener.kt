/*
 * Callback pair through which AppLovinHelper.initSdk reports SDK initialization success or
 * failure.
 */
package com.valnevio.ads.adapters.helpers

interface AdSDKInitializationListener {
    fun onInitialized()
    fun onInitializeFailed()
}
