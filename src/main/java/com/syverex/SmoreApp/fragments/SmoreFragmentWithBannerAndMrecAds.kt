/*
 * Gives fragments single-ad helpers that pass banner and MREC requests to showBannerAd and
 * showMrecAd with the fixed SINGLE_BANNER_AD_ID as the provider identifier.
 */
package com.syverex.SmoreApp.fragments

import android.view.ViewGroup
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

/**
 * Used by both single-ad helpers, so a banner and an MREC shown through them carry the same
 * identifier, 1000.
 */
const val SINGLE_BANNER_AD_ID = 1000

open class SmoreFragmentWithBannerAndMrecAds : SmoreFragment() {

    fun showSingleBannerAd(adViewGroup: ViewGroup, placement: AdEnums.Placement) {
        showBannerAd(adViewGroup, placement, SINGLE_BANNER_AD_ID)
    }

    fun showSingleMrecAd(adViewGroup: ViewGroup, placement: AdEnums.Placement) {
        showMrecAd(adViewGroup, placement, SINGLE_BANNER_AD_ID)
    }

    fun showBannerAd(
        adViewGroup: ViewGroup,
        placement: AdEnums.Placement,
        adProviderIdentifier: Int
    ) {
    }

    fun showMrecAd(
        adViewGroup: ViewGroup,
        placement: AdEnums.Placement,
        adProviderIdentifier: Int
    ) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
