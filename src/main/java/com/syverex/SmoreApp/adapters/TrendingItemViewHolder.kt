/*
 * Shows one trending search title and forwards taps on the row to the given search callback.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R

class TrendingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The listener is replaced on every bind, so a recycled row searches for its current title.
     */
    fun bind(title: String, iSearchItem: ISearchItem) {
        itemView.findViewById<TextView>(R.id.recommended_title).text = title
        itemView.setOnClickListener {
            iSearchItem.search(title)
        }
    }
}
