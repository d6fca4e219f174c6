/*
 * Shows the user's total points and makes the whole wrapper act as a link to the how-to-earn
 * screen.
 */
package com.syverex.SmoreApp.adapters

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.FeedFragment
import com.syverex.SmoreApp.fragments.HowToEarnFragment

class TopScoreViewHolder(itemView: View, activity: Activity) : RecyclerView.ViewHolder(itemView) {
    val pointsTV : TextView = itemView.findViewById(R.id.earn_total_points)

    /**
     * The listener is attached once at construction and passes FlowStack the activity, a new
     * FeedFragment and then a new HowToEarnFragment.
     */
    init {
        itemView.findViewById<LinearLayout>(R.id.wrapper).setOnClickListener {
            FlowStack.goToAndResetRoot(activity, FeedFragment.newInstance(), HowToEarnFragment.newInstance())
        }
    }

    /**
     * Writes the plain integer, so 1250 shows as "1250" with no grouping.
     */
    fun bind(totalPoints: Int) {
        pointsTV.text = totalPoints.toString()
    }
}
