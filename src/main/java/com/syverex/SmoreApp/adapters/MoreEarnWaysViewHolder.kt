/*
 * Row holder offering one earn option. When created, it picks a random earn type that is not one
 * of the two recommended-apps types. It shows that type's title, description and icon, and passes
 * clicks on the row to the type.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.earn.Earn
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R

class MoreEarnWaysViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	val title: TextView = itemView.findViewById(R.id.earn_item_title)
	val description: TextView = itemView.findViewById(R.id.earn_item_description)
	val icon: ImageView = itemView.findViewById(R.id.earn_item_icon)

	init {
		// Show one randomly chosen earn type, excluding the recommended apps ones
		val type = Earn.getEarnTypesExcluding(EarnTypes.RecommendedAppsLoyalty, EarnTypes.RecommendedApps).shuffled().take(1).first()
		val data = type.data()

		title.text = data.title
		description.text = data.description
		icon.setImageResource(data.icon)

		itemView.setOnClickListener {
			type.clickAndShowAdIfNeeded(it)
		}
	}
}
