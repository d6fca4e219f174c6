/*
 * Image button that greys out its icon while disabled and removes that tint once it is enabled
 * again. The three constructors only forward to the AppCompat base class, which lets the view be
 * inflated from a layout.
 */
package com.syverex.SmoreApp.search

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class CustomImageButton : AppCompatImageButton {
    @Suppress("unused")
    constructor(context: Context) : super(context)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // Both filters are cleared, which undoes the tint from either branch below.
            background.colorFilter = null
            drawable.colorFilter = null
        } else {
            // On API 29 and later only the icon gets the grey blend, and the background keeps its
            // look. Older versions tint both the background and the icon with SRC_IN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter = BlendModeColorFilter(Color.LTGRAY, BlendMode.SRC_ATOP)
            } else {
                background.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
                drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
