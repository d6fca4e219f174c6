/*
 * Adapter for lockscreen app recommendations that keeps its own list of offers, starting empty.
 * setAppRecommendations replaces that list and redraws all rows, and each row holder gets the one
 * click listener passed in here. getItem lets callers read the offer at a position.
 */
package com.syverex.SmoreApp.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.syverex.SmoreApp.R

class LSAppRecommendationsAdapter(
    private val appRecommendationItemClickListener: AppRecommendationItemClickListener,
) :
    RecyclerView.Adapter<LSAppRecommendationViewHolder>() {
    /**
     * Owned copy: setAppRecommendations copies entries in, so later changes to the caller's list
     * do not reach the adapter until it is called again.
     */
    private val appRecommendations: MutableList<AppOffer> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LSAppRecommendationViewHolder {
        return LSAppRecommendationViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ls_rec_item_layout,
                parent,
                false
            ),
            appRecommendationItemClickListener
        )
    }

    override fun getItemCount(): Int {
        return appRecommendations.size
    }

    override fun onBindViewHolder(holder: LSAppRecommendationViewHolder, position: Int) {
        holder.bind(appRecommendations[position])
    }

    /**
     * Throws for a position outside 0 until getItemCount, like any list index.
     */
    fun getItem(position: Int): AppOffer {
        return appRecommendations[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAppRecommendations(recommendations: List<AppOffer>) {
        this.appRecommendations.clear()
        this.appRecommendations.addAll(recommendations)
        this.notifyDataSetChanged()
    }
}
