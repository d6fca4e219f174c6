package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.earn.EarnTypes

/**
 * With the defaults, this is a plain row with no earn type, banner ad or top score.
 */
data class WaysToEarnOrBannerAd(
    val earnType : EarnTypes? = null, //在 Ways to Score 中选择的 type
    val isBannerAd : Boolean = false, //显示一个 Banner Ad
    val isTopScore : Boolean  = false //Ways to Score 顶部的 Top Score, 点击会跳转至 How To Earn页面
)
