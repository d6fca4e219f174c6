/*
 * Told when the SDK has become ready to show content.
 */
package com.minolin.tapsdk.callback

fun interface TRSdkReadyCallback {
    fun onMinoLinSdkReady()
}
