/*
 * Row holder that shows an EarnTypes entry's title, description and icon taken from its data(),
 * and hands clicks back to that entry.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R

open class EarnItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.earn_item_title)
    val description: TextView = itemView.findViewById(R.id.earn_item_description)
    val icon: ImageView = itemView.findViewById(R.id.earn_item_icon)

    open fun bind(earnType: EarnTypes) {
        val data = earnType.data()
        title.text = data.title
        description.text = data.description
        icon.setImageResource(data.icon)

        // The listener is reset on each bind and passes the row view to clickAndShowAdIfNeeded.
        // Because bind is open, subclasses can change this behavior.
        itemView.setOnClickListener {
            earnType.clickAndShowAdIfNeeded(itemView)
        }
    }
}
