/*
 * Receives SDK errors as a TRError with a code and an optional description.
 */
package com.minolin.tapsdk.callback

import com.minolin.tapsdk.models.TRError

fun interface TRErrorCallback {
    fun onMinoLinDidError(error: TRError)
}
