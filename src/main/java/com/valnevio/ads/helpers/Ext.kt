/*
 * Small helpers for converting dp to pixels and toggling view visibility.
 */
package com.valnevio.ads.helpers

import android.content.Context
import android.view.View

import kotlin.math.roundToInt

/**
 * For example, 15 dp at density 1.5 gives 22.5, which rounds to 23.
 */
internal fun Context.toPixelUnits(dipUnit: Int): Int {
    return (dipUnit * resources.displayMetrics.density).roundToInt()
}

internal fun View.hide() {
    visibility = View.GONE
}

internal fun View.show() {
    visibility = View.VISIBLE
}
