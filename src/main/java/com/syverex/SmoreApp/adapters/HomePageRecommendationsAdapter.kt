/*
 * Adapter over a fixed list of home page recommendations, given at construction and never
 * replaced. Each row inflates the same recommendation layout and hands its item and the shared
 * click listener to the holder's bind.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.homepage.HomePageRecommendation
import com.syverex.SmoreApp.R

class HomePageRecommendationsAdapter(
    private val items: List<HomePageRecommendation>,
    private val listener: ClickListener
) : RecyclerView.Adapter<RecommendationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_recommendation, parent, false)
        return RecommendationViewHolder(view)
    }

    /**
     * The listener is passed on every bind, so each reused holder reports clicks with the listener
     * this adapter was built with.
     */
    override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, listener)
    }

    override fun getItemCount(): Int = items.size
}
