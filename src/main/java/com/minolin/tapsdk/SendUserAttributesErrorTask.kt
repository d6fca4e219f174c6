/*
 * Reports a NOT_INITIALIZED error to a sendUserAttributes caller's error callback, using that
 * code's own numeric value and description.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.utils.RemoteEventLogger
import com.minolin.tapsdk.utils.TapErrorCodes

internal fun sendUserAttributesNotInitializedErrorInstance(errorCallback: TRErrorCallback) {
    try {
        val code = TapErrorCodes.NOT_INITIALIZED
        errorCallback.onMinoLinDidError(TRError(code.getCode(), code.getDescription()))
    } catch (e: Throwable) {
        // Exceptions thrown by the callback are logged remotely with the SDK state instead of
        // reaching the caller.
        RemoteEventLogger.postEvent(
            4,
            "MinoLin.sendUserAttributes",
            "exception occurred. internal state: ${MinoLin.sdkStateHolder.getState()}",
            e
        )
    }
}
