/*
 * Wraps a loaded ad view in a FrameLayout that keeps the adapter listener. It calls onDisplayed
 * each time a visibility change reports VISIBLE, so that event can repeat.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class AppRecViewGroup(
    context: Context,
    private val listener: AdapterListener?
) : FrameLayout(context) {

    fun getListener(): AdapterListener? {
        return listener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            listener?.onDisplayed()
        }
    }

}
