/*
 * Shows an earn row that adds a loyalty streak line: after the base binding it starts a loyalty
 * check for the current user's uuid inside ApiModulator.runAsync. On success, runMain fills the
 * text from the response and shows the row; on failure, runMain hides the row.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

class ExtendedEarnItemViewHolder(itemView: View) : EarnItemViewHolder(itemView) {
    val loyalty: TextView = itemView.findViewById(R.id.earn_item_loyalty)

    override fun bind(earnType: EarnTypes) {
        super.bind(earnType)
        ApiModulator.runAsync {
            val r = ApiModulator.checkLoyalty(
                Smore.getInstance().userIdentity.uuid
            )
            // A response that is neither Success nor Failure leaves the row's visibility as it
            // was.
            if (r is ApiResponse.Success) {
                ApiModulator.runMain {
                    val data = r.getOrNull()?.data
                    // If the response has no data, data is null and both format arguments are
                    // passed as null.
                    loyalty.text = Smore.getInstance().getString(R.string.earn_loyalty,
                        data?.app?.current_streak, data?.app?.length)
                    itemView.visibility = View.VISIBLE
                }
            }
            if (r is ApiResponse.Failure) {
                ApiModulator.runMain {
                    itemView.visibility = View.GONE
                }
            }
        }
    }
}
