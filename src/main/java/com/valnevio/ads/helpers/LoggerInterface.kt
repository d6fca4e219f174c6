/*
 * A contract for a debug logger that takes one message string.
 */
package com.valnevio.ads.helpers

interface LoggerInterface {
    fun d(message: String)
}
