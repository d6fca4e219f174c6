package com.syverex.SmoreApp.helpers

import android.content.res.Resources

/**
 * This extension converts pixels to dp.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * This extension converts dp to pixels.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
