/*
 * Extension functions that give views fixed layout parameters. style() makes an ImageView one
 * equal-width, 48dp-high cell of a horizontal LinearLayout. styleOverlay places a view full width
 * above the footer placeholder with 9dp margins on every side and starts it hidden. JvmName fixes
 * the Java-facing class name as LockscreenItemKt.
 */
@file:JvmName("LockscreenItemKt")

package com.syverex.SmoreApp

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.syverex.SmoreApp.helpers.Units

fun ImageView.style() {
    // A width of 0 with weight 1 splits the row equally among sibling icons. The 14dp top and
    // bottom padding inside the 48dp height leaves 20dp for the image.
    layoutParams =
        LinearLayout.LayoutParams(0, Units.dpToPx(48f).toInt())
            .apply {
                weight = 1f
                gravity = Gravity.CENTER
            }
    adjustViewBounds = false
    alpha = .5f
    cropToPadding = false
    setPadding(0,Units.dpToPx(14f).toInt(), 0, Units.dpToPx(14f).toInt())
    scaleType = ImageView.ScaleType.FIT_CENTER
}

fun View.styleOverlay(height : Int) {
    layoutParams =
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height)
            .apply {
                bottomToTop = R.id.fso_footer_layout_placeholder
                endToEnd = R.id.content
                startToStart = R.id.content
                Units.dpToPx(9f).toInt()
                    .let { setMargins(it, it, it, it) }
            }
    // The overlay starts GONE, so callers must make it visible.
    visibility = View.GONE
}

fun View.styleOverlay() {
    styleOverlay(ViewGroup.LayoutParams.WRAP_CONTENT)
}
