/*
 * Fills a loyalty row with the recommended-apps title and description, then checks the user's
 * streak in the background and shows or hides the row by the result. All of this happens once, at
 * construction.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

class WeeklyBonusViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    val description: TextView = itemView.findViewById(R.id.earn_item_description)
    val loyalty: TextView = itemView.findViewById(R.id.earn_item_loyalty)
    val title: TextView = itemView.findViewById(R.id.earn_item_title)

    init {
        val item = EarnTypes.RecommendedAppsLoyalty

        title.text = item.data().title
        description.text = item.data().description

        if (Smore.getInstance().userIdentity?.uuid != null) {
            // View changes made inside runAsync are wrapped in runMain so that they happen on the
            // main thread.
            ApiModulator.runAsync {
                val response = ApiModulator.checkLoyalty(Smore.getInstance().userIdentity.uuid)

                if (response is ApiResponse.Failure) {
                    ApiModulator.runMain {
                        itemView.visibility = View.GONE
                    }
                }

                if (response is ApiResponse.Success) {
                    ApiModulator.runMain {
                        val data = response.getOrNull()

                        // Fills the streak format with current_streak and length. A null body
                        // passes null arguments instead of hiding the row.
                        loyalty.text = Smore.getInstance().getString(
                            R.string.earn_loyalty,
                            data?.data?.app?.current_streak,
                            data?.data?.app?.length
                        )
                        
                        itemView.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Without a uuid no request is made, so the row is hidden.
            itemView.visibility = View.GONE
        }
    }
}
