/*
 * Resolves colors. get reads a color resource through the application context. parseColor takes
 * Android color strings, bare hex without '#', and three-digit shorthand with or without '#', and
 * falls back to white when nothing parses.
 */
package com.syverex.SmoreApp.helpers

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syverex.SmoreApp.Smore

object ColorHelper {
    @JvmStatic
    fun get(@ColorRes id: Int) = ContextCompat.getColor(Smore.getInstance().applicationContext, id)

    @JvmStatic
    fun parseColor(colorStr: String): Int {
        var parsedColor: Int
        try {
            parsedColor = Color.parseColor(colorStr)
        } catch (ex: IllegalArgumentException) {
            parsedColor = 0
            // A 6- or 8-character string is retried with '#'. If that also fails, the recursive
            // call returns white.
            if (colorStr.count() == 6 || colorStr.count() == 8) {
                parsedColor = parseColor("#$colorStr")
            }

            if (colorStr.count() == 3 && !colorStr.contains("#")) {
                // split("") adds empty strings at both ends, which double to nothing, so "abc"
                // becomes "#aabbcc".
                val newColorString = "#" + colorStr.split("").joinToString("") { "$it$it" }
                parsedColor = parseColor(newColorString)
            }

            // "#abc" drops its '#' and expands the same way to "#aabbcc".
            if (colorStr.count() == 4 && colorStr[0] == '#') {
                val colorStrWithoutPrefix = colorStr.substring(1, 4)
                val newColorString = "#" + colorStrWithoutPrefix.split("").joinToString("") { "$it$it" }
                parsedColor = parseColor(newColorString)
            }
        }


        // 0 is also what a parsed "#00000000" gives, so that input comes out white too.
        if (parsedColor == 0) {
            parsedColor = Color.parseColor("#ffffff")
        }

        return parsedColor
    }
}
