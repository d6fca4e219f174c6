/*
 * Date extensions that tell whether a date lies at least a given span before now.
 */
package com.valnevio.util

import java.util.Date
import java.util.concurrent.TimeUnit

fun Date.isOlderThanDays(days: Int): Boolean {
    // Example: 2 days gives 2 × 86,400,000 = 172,800,000 ms, computed as a Long.
    return isOlderThanMillis(days * TimeUnit.DAYS.toMillis(1))
}

fun Date.isOlderThanMillis(millis: Long): Boolean {
    val now = Date()
    // A date in the future gives a negative difference, so the result is false for any positive
    // span.
    return (now.time - time) >= millis
}
