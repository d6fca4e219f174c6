/*
 * Receives each IVTResult that ValnevioAdWebView builds from a page detection.
 */
package com.valnevio.ads.adapters.view

interface IVTDetectionCallback {
    fun ivtResult(ivtResult: IVTResult)
}
