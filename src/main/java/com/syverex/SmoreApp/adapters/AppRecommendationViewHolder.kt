/*
 * Binds one AppOffer to a recommendation row: the offer's thumbnail is loaded through Picasso, its
 * title, description and star rating are filled in, and clicks are forwarded to the
 * AppRecommendationItemClickListener given at construction. The "first" label depends on the row's
 * adapter position, so it is recomputed on each bind.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.syverex.SmoreApp.R
import com.squareup.picasso.Picasso

class AppRecommendationViewHolder(
    itemView: View,
    private val appRecommendationItemClickListener: AppRecommendationItemClickListener
) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.rec_image)
    val title: TextView = itemView.findViewById(R.id.rec_title)
    val desc: TextView = itemView.findViewById(R.id.rec_desc)
    val rating: RatingBar = itemView.findViewById(R.id.app_rating)
    val first: TextView = itemView.findViewById(R.id.first_item)

    fun bind(appOffer: AppOffer) {
        // Only the row at adapter position 1 shows the label. In AppRecommendationsAdapter,
        // position 1 is the slot right after the top banner at 0. Recycled holders at other
        // positions hide it again, and NO_POSITION (-1) also hides it.
        first.visibility = if (adapterPosition == 1) View.VISIBLE else View.GONE
        Picasso.get()
            .load(appOffer.productThumbnailURL)
            .placeholder(R.drawable.ic_favorite_apps)
            .error(R.drawable.ic_favorite_apps) // when 404 or error appears this image substitutes the drawable
            .into(image) // sets image in specific ImageView
        title.text = appOffer.title
        desc.text = appOffer.description
        // A null rating shows zero stars rather than leaving the previous bind's stars in place.
        rating.rating = (appOffer.rating ?: 0).toFloat()
        // Set on every bind, so a click always reports the offer shown now.
        itemView.setOnClickListener { appRecommendationItemClickListener.onAppRecommendationClicked(appOffer) }
    }
}
