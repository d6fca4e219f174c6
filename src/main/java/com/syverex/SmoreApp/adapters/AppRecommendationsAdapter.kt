/*
 * Lays out the recommended-apps screen. A top banner sits at position 0. While loading it is
 * followed by one status row. After loading come the offers, with NativeAd slots mixed in by
 * AdAdapterHelper, then an optional weekly bonus row, a more-ways-to-earn row and a banner ad
 * last. getItemCount and getItemViewType both derive this layout from isLoading, the offer list
 * and the loyalty flag, so they must agree on it. setAppRecommendations ends loading and rebinds
 * everything.
 */
package com.syverex.SmoreApp.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.adapters.view_holders.BannerAdViewHolder
import com.syverex.SmoreApp.admediation.util.AdAdapterHelper

class AppRecommendationsAdapter(
    private val appRecommendationItemClickListener: AppRecommendationItemClickListener,
    private val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val appRecommendations: MutableList<AppOffer> = mutableListOf()
    private val adAdapterHelper: AdAdapterHelper

    /**
     * Starts true, so until setAppRecommendations runs the adapter reports only the banner and
     * status rows.
     */
    private var isLoading = true

    init {
        // The same helper drives getItemCount, getRepetitiveViewType and onBindViewHolder, so its
        // counts and positions must match across all three.
        adAdapterHelper = AdAdapterHelper(mStart = 2, mInterval = 2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == AppRecommendationsAdapter.ViewType.TopBanner.type) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.rec_top_banner_layout, parent, false)
            TopBannerViewHolder(view)
        } else if (viewType == AppRecommendationsAdapter.ViewType.AppRecommendation.type) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.rec_item_layout, parent, false)
            AppRecommendationViewHolder(view, appRecommendationItemClickListener)
        } else if (viewType == AppRecommendationsAdapter.ViewType.WeeklyBonus.type) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.app_loyalty_layout, parent, false)
            WeeklyBonusViewHolder(view)
        } else if (viewType == AppRecommendationsAdapter.ViewType.MoreWaysToEarn.type) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.more_earn_ways_layout, parent, false)
            MoreEarnWaysViewHolder(view)
        } else if (viewType == AppRecommendationsAdapter.ViewType.AppsStatus.type) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.recommended_apps_status_layout, parent, false)
            RecommendedAppsStatus(view)
        } else if (viewType == AppRecommendationsAdapter.ViewType.BannerAd.type) {
            // This branch returns directly from the function instead of yielding a value from the
            // if-expression.
            return BannerAdViewHolder(FrameLayout(parent.context), View.GONE)
        } else {
            // Any other type, including NativeAd, gets a blank plain View holder.
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    override fun getItemCount(): Int {
        if (isLoading) {
            return 2 // top banner and loader;
        }

        // The base of three counts the top banner, the more-ways-to-earn row and the banner ad.
        var totalItems = 2 + 1 // top banner and bottom banner are not shifted
        totalItems += if (EarnTypes.RecommendedAppsLoyalty.isEnabled()) {
            1
        } else {
            0
        }

        // An empty list still takes one row, which getRepetitiveViewType turns into a status row.
        // For example, with loyalty off and no offers the count is 4: top banner, status,
        // more-ways-to-earn, banner ad.
        totalItems += if (appRecommendations.size == 0) {
            1
        } else {
            adAdapterHelper.shiftedCount(originalCount = appRecommendations.size)
        }

        return totalItems
    }

    /**
     * Only recommendation and status holders are bound here; the other holders keep whatever their
     * layouts set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppRecommendationViewHolder) {
            val adjustedPosition = adAdapterHelper.shiftedPosition(position)
            // The minus one removes the top-banner slot at position 0 after the helper has
            // converted the position.
            val app = appRecommendations[adjustedPosition - 1]
            holder.bind(app)
        } else if (holder is RecommendedAppsStatus) {
            holder.bind(isLoading)
        }
    }

    /**
     * Expects positions from 1 to the list size; position 0 gives index -1 and throws.
     */
    fun getItem(position: Int): AppOffer {
        // unshifted position by a top banner slot;
        return appRecommendations[position - 1]
    }

    fun setAppRecommendations(recommendations: List<AppOffer>) {
        isLoading = false
        appRecommendations.clear()
        // Runs before the new offers are added, together with clearing the list.
        clearAds()
        appRecommendations.addAll(recommendations)
        // A full rebind is needed because the row count and every view type can change once
        // loading ends.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Checked before isLoading, so while loading the layout is top banner at 0 and status
            // at 1.
            position == 0 -> {
                ViewType.TopBanner.type
            }

            isLoading -> {
                ViewType.AppsStatus.type
            }

            // With loyalty on, the last three positions are fixed. For example, with no offers the
            // count is 5: 0 top banner, 1 status, 2 weekly bonus, 3 more ways, 4 banner ad.
            EarnTypes.RecommendedAppsLoyalty.isEnabled() -> {
                return when {
                    position == itemCount - 1 -> {
                        ViewType.BannerAd.type
                    }

                    position == itemCount - 2 -> {
                        ViewType.MoreWaysToEarn.type
                    }

                    position == itemCount - 3 -> {
                        ViewType.WeeklyBonus.type
                    }

                    else -> {
                        getRepetitiveViewType(position)
                    }
                }
            }

            else -> {
                return when {
                    position == itemCount - 1 -> {
                        ViewType.BannerAd.type
                    }

                    position == itemCount - 2 -> {
                        ViewType.MoreWaysToEarn.type
                    }

                    else -> {
                        getRepetitiveViewType(position)
                    }
                }
            }
        }
    }

    /**
     * Ad slots are checked first, then an empty list yields the single status row, and otherwise
     * the row is an offer.
     */
    private fun getRepetitiveViewType(position: Int): Int {
        return if (adAdapterHelper.isAdPosition(position)) {
            AppRecommendationsAdapter.ViewType.NativeAd.type
        } else if (appRecommendations.size == 0) {
            AppRecommendationsAdapter.ViewType.AppsStatus.type
        } else {
            AppRecommendationsAdapter.ViewType.AppRecommendation.type
        }
    }

    private fun clearAds() {
    }

    /**
     * The type numbers are what onCreateViewHolder compares against, so each must stay distinct.
     */
    private enum class ViewType(val type: Int) {
        TopBanner(1),
        AppRecommendation(2),
        WeeklyBonus(3),
        MoreWaysToEarn(4),
        AppsStatus(5),
        NativeAd(6),
        BannerAd(7),
    }
}
