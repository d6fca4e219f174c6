/*
 * Builds a list with one subtitle row followed by at most ten trending search rows. Its view type,
 * its item count and each row's item index all depend on TrendingType.numberOfExtraItems, so those
 * must change together. Search rows get their text and tap callback in onBindViewHolder. Text-only
 * rows are built in code and fully set up in onCreateViewHolder, so binding leaves them untouched.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.googletrends.TrendingSearch
import com.syverex.SmoreApp.R

class TrendingItemsAdapter(
        private val items: List<TrendingSearch>,
        private val attribution: String?,
        private val iSearchItem: ISearchItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TRENDING_ITEM inflates a layout. SUBTITLE and FOOTER are plain TextViews wrapped in
     * anonymous holders, with their text fixed at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (TrendingType.fromViewType(viewType)) {
            TrendingType.TRENDING_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.recommended_item_layout,
                        parent,
                        false
                )
                TrendingItemViewHolder(view)
            }
            TrendingType.SUBTITLE -> {
                // Zero vertical margins keep the subtitle flush with its neighbouring rows.
                val tv = generateTextView(parent.context, marginTop = 0, marginBottom = 0)
                tv.isAllCaps = true
                tv.text = parent.context.resources.getString(R.string.recommended_searches)
                tv.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.white))
                tv.setTextColor(ContextCompat.getColor(parent.context, R.color.onboarding_hint))
                tv.textSize = 14f
                // Clears only the bottom padding set by generateTextView, tightening the gap
                // between the subtitle and the first item.
                tv.setPadding(tv.paddingLeft, tv.paddingTop, tv.paddingRight, 0)

                return object : RecyclerView.ViewHolder(tv) {}
            }
            TrendingType.FOOTER -> {
                val tv = generateTextView(parent.context, marginTop = 0)
                // attribution may be null, which leaves the TextView empty.
                tv.text = attribution
                tv.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.white))
                tv.setTextColor(ContextCompat.getColor(parent.context, R.color.onboarding_hint))
                tv.textSize = 14f
                tv.gravity = Gravity.RIGHT

                return object : RecyclerView.ViewHolder(tv) {}
            }
        }
    }

    /**
     * The side margins and all four paddings always use margin_standard. Only the top and bottom
     * margins can be overridden, and both default to the same dimension.
     */
    private fun generateTextView(
            context: Context,
            marginTop: Int = context.resources.getDimension(R.dimen.margin_standard).toInt(),
            marginBottom: Int = context.resources.getDimension(R.dimen.margin_standard).toInt()
    ): TextView {
        val tv = TextView(context)
        val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = context.resources.getDimension(R.dimen.margin_standard).toInt()
        params.setMargins(
                margin,
                marginTop,
                margin,
                marginBottom
        )
        tv.layoutParams = params
        tv.setPadding(margin, margin, margin, margin)

        return tv
    }

    /**
     * Shifts the adapter position back past the leading extra rows. For example, position 3 reads
     * items[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (TrendingType.fromViewType(holder.itemViewType)) {
            TrendingType.TRENDING_ITEM -> {
                (holder as TrendingItemViewHolder).bind(
                        items[position - TrendingType.numberOfExtraItems].title.query,
                        iSearchItem
                )
            }
            else -> {
            }
        }
    }

    /**
     * Caps the search rows at ten. For example, 15 searches give 11 rows and 3 searches give 4
     * rows.
     */
    override fun getItemCount(): Int {
        return if (items.size > 10) {
            TrendingType.numberOfExtraItems + 10
        } else {
            items.size + TrendingType.numberOfExtraItems
        }
    }

    /**
     * Only position 0 is the subtitle. Every later position is a trending item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TrendingType.SUBTITLE.viewType
        } else {
            TrendingType.TRENDING_ITEM.viewType
        }
    }
}
