/*
 * Fixed SDK errors; toTRError turns one into the TRError given to callbacks, e.g. ORCA_LOAD_FAILED
 * gives code 2.
 */
package com.minolin.tapsdk.utils

import com.minolin.tapsdk.models.TRError

enum class TapErrorCodes(private val code: Int, private val description: String) {
    NOT_INITIALIZED(1, "MinoLin SDK is not initialized"),
    ORCA_LOAD_FAILED(2, "MinoLin content could not be loaded");

    fun getCode(): Int = code

    fun getDescription(): String = description

    fun toTRError(): TRError = TRError(code, description)
}
