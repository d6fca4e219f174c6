/*
 * Signals readiness to MinoLin.userSdkReadyListener; anything that listener throws is posted to
 * RemoteEventLogger with the SDK state and then swallowed.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.utils.RemoteEventLogger

internal fun InternalSdkReadyNotifierInstance() {
    try {
        MinoLin.userSdkReadyListener.onMinoLinSdkReady()
    } catch (e: Throwable) {
        RemoteEventLogger.postEvent(
                4, "MinoLin.onMinoLinSdkReady",
                "userSdkReadyCallback failed. internal state: ${MinoLin.sdkStateHolder.getState()}", e
        )
    }
}
