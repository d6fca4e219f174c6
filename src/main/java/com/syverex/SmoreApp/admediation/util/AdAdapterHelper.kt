/*
 * Ads sit at rows mStart, mStart + mInterval and so on, leaving mInterval - 1 content rows between
 * them; the three public functions size the combined list, test a row, and map a row back to
 * content.
 */
package com.syverex.SmoreApp.admediation.util

// Maps positions between a content list and the same list with ad rows interleaved
class AdAdapterHelper(
    private var mStart: Int, private var mInterval: Int
) {

    /**
     * With mStart 2 and mInterval 5, ten items need ceil(8 / 4) = 2 ads, giving 12 rows; no ad
     * trails the last item.
     */
    fun shiftedCount(originalCount: Int) = originalCount + numberOfAdsThatCouldFitWithContent(originalCount)
    /**
     * Meant for non-ad rows: with mStart 2 and mInterval 5, row 8 comes after two ads and maps to
     * content index 6.
     */
    fun shiftedPosition(position: Int) = position - numberOfAdsSeenUpToPosition(position)
    fun isAdPosition(position: Int) = position >= mStart && (position - mStart) % mInterval == 0

    private fun numberOfAdsSeenUpToPosition(position: Int) =
        if (position <= mStart) 0 else (position - mStart) / mInterval + 1

    private fun numberOfAdsThatCouldFitWithContent(contentRowCount: Int) =
        when {
            contentRowCount <= mStart -> 0
            (contentRowCount - mStart) % (mInterval - 1) == 0 -> (contentRowCount - mStart) / (mInterval - 1)
            else -> (contentRowCount - mStart) / (mInterval - 1) + 1
        }


}
