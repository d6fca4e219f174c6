/*
 * Infers whether the soft keyboard is open from large jumps in this layout's height between
 * measures, and reports changes to one optional listener. onMeasure compares the current height
 * with the proposed one, updates isKeyboardOpen and notifies the listener, then measures normally.
 */
package com.syverex.SmoreApp.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class KeyboardSensitiveConstraintLayout : ConstraintLayout {

    /**
     * Minimum height change in pixels that counts as the keyboard showing or hiding; smaller
     * changes are ignored.
     */
    private val heightDiff = 200

    private var isKeyboardOpen = false
    private var listener: OnKeyboardShowHideListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    fun setKeyboardListener(listener: OnKeyboardShowHideListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val proposedheight = MeasureSpec.getSize(heightMeasureSpec)
        val actualHeight = height
        if (abs(actualHeight - proposedheight) < heightDiff) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Example: a height of 1800 with a proposed 1000 differs by 800, so a closed layout
        // becomes open and reports true.
        if (!isKeyboardOpen && actualHeight > proposedheight) {
            isKeyboardOpen = true
            listener?.onKeyboardShowHide(true)
        } else if (isKeyboardOpen && actualHeight < proposedheight) {
            isKeyboardOpen = false
            listener?.onKeyboardShowHide(false)
        } else if (!isKeyboardOpen) {
            listener?.onKeyboardShowHide(false)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface OnKeyboardShowHideListener {
        fun onKeyboardShowHide(visible: Boolean)
    }
}
