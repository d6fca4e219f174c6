/*
 * Models an IronSource ad configuration as an AdDataWrapper whose Moshi adapter is generated, and
 * exposes the ad unit pulled from its parameters.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IronSourceAdDataWrapper(
      override val adSdk: AdSdk,
      override val adParameters: AdParameters,
      override var isLockScreen: Boolean = false,
      override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
      /**
       * This throws NullPointerException during construction whenever params.ad_unit is null, so
       * such JSON fails to decode.
       */
      val adUnit = adParameters.params.ad_unit!!
}
