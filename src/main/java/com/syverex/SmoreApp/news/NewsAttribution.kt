/*
 * Maps short attribution codes on news reports to localized attribution strings, and exposes these
 * functions to Java under the NewsHelperKt class name.
 */
@file:JvmName("NewsHelperKt")

package com.syverex.SmoreApp.news

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

const val TABOOLA_ATTRIBUTION = "tb"
const val MICROSOFT_ATTRIBUTION = "ms"
fun getAttributionTextForAttribution(attribution: String?) = when (attribution) {
    MICROSOFT_ATTRIBUTION -> Smore.getInstance().getString(R.string.content_from_microsoft_start)
    TABOOLA_ATTRIBUTION -> Smore.getInstance().getString(R.string.sponsored_by_taboola)
    else -> ""
}
const val BRAND_READ_NEWS = "ReadNews"
