/*
 * Told that the surveys of the placement with the given tag were refreshed.
 */
package com.minolin.tapsdk.callback

fun interface TRSurveysRefreshedListener {
    fun onSurveysRefreshedForPlacement(placementTag: String)
}
