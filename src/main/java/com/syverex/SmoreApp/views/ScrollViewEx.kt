/*
 * Scroll view that starts a scroll gesture only when the touch down lands on a child of its inner
 * LinearLayout that is not a SpacerView. Touches on spacers or on empty space are not consumed.
 * The first child must be a LinearLayout, or the cast in onTouchEvent throws.
 */
package com.syverex.SmoreApp.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

class ScrollViewEx : ScrollView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val group = getChildAt(0) as LinearLayout
            // a touch down only starts scrolling when it lands on a child that is not a spacer
            for (i in 0..group.childCount) {
                // The range includes childCount; getChildAt returns null for that index, and the
                // null check skips it.
                val child: View? = group.getChildAt(i)
                if (child != null && isPointInsideView(ev.rawX, ev.rawY, child) && child !is SpacerView) {
                    return super.onTouchEvent(ev)
                }
            }
            // Returning false for the touch down lets views behind this one receive it, and this
            // view gets no further events from that gesture.
            return false
        }
        return super.onTouchEvent(ev)
    }


    /**
     * Compares raw screen coordinates with the view's on-screen position; because the comparisons
     * are strict, points on the edges count as outside.
     */
    fun isPointInsideView(x: Float, y: Float, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        // point is inside view bounds
        return if ((x > viewX && x < viewX + view.width) &&
            (y > viewY && y < viewY + view.height)
        ) {
            true
        } else false
    }

}
