/*
 * Holds one lockscreen app recommendation row: bind loads the offer's thumbnail with Picasso into
 * the image and sets the title. It also registers a click handler that passes the bound offer to
 * the listener given at construction.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.syverex.SmoreApp.R
import com.squareup.picasso.Picasso

class LSAppRecommendationViewHolder(
    itemView: View,
    private val appRecommendationItemClickListener: AppRecommendationItemClickListener,
) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.rec_image)
    val title: TextView = itemView.findViewById(R.id.rec_title)

    fun bind(appOffer: AppOffer) {
        // The same drawable is used while loading and when loading fails, so the image is never
        // left empty.
        Picasso.get().load(appOffer.productThumbnailURL)
            .placeholder(R.drawable.ic_favorite_apps)
            .error(R.drawable.ic_favorite_apps)
            .into(this.image)

        title.text = appOffer.title

        // Set on every bind, so a click always reports the offer shown now.
        itemView.setOnClickListener {
            appRecommendationItemClickListener.onAppRecommendationClicked(
                appOffer
            )
        }
    }
}
