/*
 * Passes an SDK error to MinoLin.userErrorListener.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.utils.RemoteEventLogger

internal fun InternalErrorNotifierInstance(error: TRError) {
    try {
        MinoLin.userErrorListener.onMinoLinDidError(error)
    } catch (e: Throwable) {
        // If the listener throws, the failure is reported remotely with the error code and SDK
        // state and is never rethrown.
        RemoteEventLogger.postEvent(
                4, "MinoLin.onMinoLinDidError",
                "userErrorCallback failed. error: ${error.code} internal state: ${MinoLin.sdkStateHolder.getState()}", e
        )
    }
}
