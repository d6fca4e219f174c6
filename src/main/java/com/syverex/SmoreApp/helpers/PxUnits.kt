package com.syverex.SmoreApp.helpers

/**
 * Converts this value from dp to pixels with the system display density (same rule as [px]),
 * e.g. `66.getPx()`.
 */
fun Int.getPx(): Int = this.px

/**
 * Converts [dp] to pixels with the system display density, e.g. `getPx(26)`.
 */
@JvmName("getPxOf")
fun getPx(dp: Int): Int = dp.px
