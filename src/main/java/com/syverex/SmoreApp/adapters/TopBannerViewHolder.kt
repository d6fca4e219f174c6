/*
 * Holds the top banner of a list, whose text is filled once from the recommended-apps points
 * values when the holder is created.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

class TopBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val text: TextView = itemView.findViewById(R.id.top_banner_text)

    /**
     * Text is set here rather than in a bind method, so a recycled holder keeps the same text and
     * never refreshes it.
     */
    init {
        text.text = Smore.getInstance().getString(
                R.string.recommended_apps_text1,
                recommendedAppsIncentivePoints,
                maxDailyRecommendedAppsIncentivePoints
        )
    }
}
