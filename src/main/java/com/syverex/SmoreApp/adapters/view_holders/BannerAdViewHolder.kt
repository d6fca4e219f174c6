/*
 * Holds an emptied container for a banner ad, padded top and bottom.
 */
package com.syverex.SmoreApp.adapters.view_holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.helpers.getPx

class BannerAdViewHolder(view: ViewGroup, rightAndLeftPadding: Int) : RecyclerView.ViewHolder(view) {

    init {
        view.removeAllViews() // Remove old banner
        // The given value is converted with getPx and applied above and below.
        view.setPadding(0, rightAndLeftPadding.getPx(), 0, rightAndLeftPadding.getPx())
    }
}
