/*
 * Builds a task without running it. When run, the task either sends user attributes to the
 * orchestrator's JavaScript or, if orca cannot respond, reports a not-initialized error on the
 * main dispatcher.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRErrorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun sendUserAttributesTaskInstance(
    errorCallback: TRErrorCallback,
    escapedUserAttributesJson: String,
    clearPreviousAttributes: Boolean?
): () -> Unit {
    return {
        if (MinoLin.orcaCanRespond) {
            MinoLin.orchestrator?.let {
                it.sendUserAttributesErrorCallback = errorCallback
                // The JSON is placed inside single quotes, so it must arrive already escaped; a
                // null clearPreviousAttributes is rendered as the literal null.
                it.evaluateJavascript(("sendUserAttributes('$escapedUserAttributesJson', $clearPreviousAttributes)"))
            }
        } else {
            // Switch to the application's main dispatcher
            CoroutineScope(Dispatchers.Main).launch {
                sendUserAttributesNotInitializedErrorInstance(errorCallback)
            }
        }
    }
}
