/*
 * Builds the "how to earn" list: a top score row first, then one row per earn type from
 * Earn.getHighValueItems, with optional banner ad rows after the first items. getItemViewType maps
 * each entry to one of the ViewType codes, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder feeds it the total points or its earn type. addHighValue rebuilds the list when
 * the high value flag changes the row count.
 */
package com.syverex.SmoreApp.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.Earn
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.view_holders.BannerAdViewHolder
import timber.log.Timber

class HowToEarnAdapter(private val activity: Activity, private val totalPoints: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built at construction with the non-high-value items; it is replaced only by addHighValue.
     */
    private var earnWaysWithAds = this.addAdsAndTopTypeTo(Earn.getHighValueItems(false))

    init {
        Timber.d("order: %s", Smore.getInstance().settings.earnItemsOrder)
    }

    private enum class ViewType(val type: Int) {
        TopScore(1),
        EarnItem(2),
        ExtendedEarnItem(3),
        BannerAd(4),
    }

    /**
     * Puts the top score entry first, then interleaves ads after the first numberOfAdsFromTop earn
     * rows; for example [A, B, C] with 2 gives [Top, A, Ad, B, Ad, C]. Both calls here use the
     * default 0, giving [Top, A, B, C].
     */
    private fun addAdsAndTopTypeTo(
        earnWays: List<EarnTypes>,
        numberOfAdsFromTop: Int = 0,
    ): List<WaysToEarnOrBannerAd> {
        val arrayList = java.util.ArrayList<WaysToEarnOrBannerAd>()
        arrayList.add(WaysToEarnOrBannerAd(null, isBannerAd = false, isTopScore = true))
        var ads = numberOfAdsFromTop
        for (earnType in earnWays) {
            arrayList.add(WaysToEarnOrBannerAd(earnType))
            if (ads > 0) {
                arrayList.add(
                    WaysToEarnOrBannerAd(
                        null, isBannerAd = true, isTopScore = false
                    )
                )
                --ads
            }
        }

        return arrayList
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val content: RecyclerView.ViewHolder
        when (viewType) {
            ViewType.TopScore.type -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.earn_top_score_layout, parent, false
                )
                content = TopScoreViewHolder(v, activity)
            }

            ViewType.EarnItem.type -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_earn_item, parent, false
                )
                content = EarnItemViewHolder(v)
            }

            ViewType.ExtendedEarnItem.type -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_loyalty_earn_item, parent, false)
                // Returns at once; this branch and the banner branch do not go through content.
                return ExtendedEarnItemViewHolder(v)
            }

            ViewType.BannerAd.type -> {
                val container = FrameLayout(parent.context)
                return BannerAdViewHolder(
                    container, 2
                )
            }

            else -> {
                // Any unknown type gets an empty placeholder view so that a holder is still
                // returned.
                val view = View(parent.context)
                content = object : RecyclerView.ViewHolder(view) {}
            }
        }
        return content
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addHighValue(highValue: Boolean) {
        val earnWaysWithAds = this.addAdsAndTopTypeTo(Earn.getHighValueItems(highValue))
        if (earnWaysWithAds.size != this.earnWaysWithAds.size) {
            this.earnWaysWithAds = earnWaysWithAds
            this.notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return earnWaysWithAds.size
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in order: the top score flag, then the ad flag, then the earn type. Every
        // other entry was built with a non-null earnType, which the !! relies on.
        val item = earnWaysWithAds[position]
        return if (item.isTopScore) {
            ViewType.TopScore.type
        } else if (item.isBannerAd) {
            ViewType.BannerAd.type
        } else if (item.earnType!! == EarnTypes.RecommendedAppsLoyalty) {
            ViewType.ExtendedEarnItem.type
        } else ViewType.EarnItem.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ExtendedEarnItemViewHolder extends EarnItemViewHolder, so the second branch also binds
        // loyalty rows through their override. Banner ad holders get no bind call here.
        if (holder is TopScoreViewHolder) {
            holder.bind(totalPoints)
        } else if (holder is EarnItemViewHolder) {
            val earnType = earnWaysWithAds[position].earnType!!
            holder.bind(earnType)
        }
    }
}
