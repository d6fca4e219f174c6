/*
 * Callbacks an ad uses to report its impression and click to its owner.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

interface ValnevioAdListener {
    fun onImpressed()
    fun onClicked()
}
