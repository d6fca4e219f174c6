/*
 * Declares one operation, clearAdViews, taking no arguments and returning nothing.
 */
package com.valnevio.ads.adapters.ext

interface IconAdClearable {
    fun clearAdViews()
}
