/*
 * Backs a grid of ways to earn with a mutable list from Earn.getHighValueItems. The list starts
 * with the false variant and is replaced in place by refresh.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.Earn
import com.syverex.SmoreApp.R

class WaysToEarnAdapter : RecyclerView.Adapter<WaysToEarnViewHolder>() {

    /**
     * It is copied into a mutable list so refresh can clear and refill it without replacing the
     * adapter's reference.
     */
    private val waysToEarn = Earn.getHighValueItems(false).toMutableList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WaysToEarnViewHolder {
        return WaysToEarnViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_grid_way_to_earn,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WaysToEarnViewHolder, position: Int) {
        holder.bind(waysToEarn[position])
    }

    override fun getItemCount(): Int {
        return waysToEarn.size
    }
    
    /**
     * Clears and refills the list before notifyDataSetChanged, so the grid redraws all cells from
     * the new list.
     */
    fun refresh(showHighValue: Boolean) {
        waysToEarn.clear()
        waysToEarn.addAll(Earn.getHighValueItems(showHighValue))
        notifyDataSetChanged()
    }
}
