/*
 * Callback contract for a MinoLin outcome: success, or failure with a message.
 */
package com.valnevio.minolin

interface MinoLinListener {
    fun onSuccess()
    fun onFailure(message: String)
}
