/*
 * Receives loadOfferwall's failure notice, sent on timeout or request error.
 */
package com.valnevio.tapjoy

interface TapjoyCallback {
    fun onError()
}
