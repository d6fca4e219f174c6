/*
 * Binds one way-to-earn cell's title and icon from its EarnTypes data, and on tap runs the type's
 * click handling before logging an analytics event.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents

class WaysToEarnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image = view.findViewById<ImageView>(R.id.ways_to_earn_item_image)
    val title = view.findViewById<TextView>(R.id.ways_to_earn_item_title)

    /**
     * data.title and data.icon are passed as resource IDs to setText and setImageResource.
     */
    fun bind(earnTypes: EarnTypes) {
        val data = earnTypes.data()
        title.setText(data.title)
        image.setImageResource(data.icon)
        // The click handling receives itemView. The event is sent after it, tagged with
        // earnTypes.type.
        itemView.setOnClickListener {
            earnTypes.clickAndShowAdIfNeeded(itemView)
            FirebaseEvents.sendEventHomepageWaysEarnedClicked(earnTypes.type)
        }
    }
}
