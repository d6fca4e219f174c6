/*
 * Shows one home page recommendation as an image that Picasso loads from its assets_link. Tapping
 * the row passes the recommendation's link to the given listener.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.homepage.HomePageRecommendation
import com.syverex.SmoreApp.R
import com.squareup.picasso.Picasso

class RecommendationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val image = view.findViewById<ImageView>(R.id.img)

    fun bind(recommendation: HomePageRecommendation, listener: ClickListener) {
        Picasso.get().load(recommendation.assets_link).into(image)
        itemView.setOnClickListener { listener(recommendation.link) }
    }
}
