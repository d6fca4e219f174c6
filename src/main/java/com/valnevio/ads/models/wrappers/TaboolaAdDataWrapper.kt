/*
 * Taboola ad configuration whose placement, URL, mode and source type are read from
 * adParameters.params when the object is constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TaboolaAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
  /**
   * Each !! throws NullPointerException during construction when its parameter is null, so
   * incomplete params cannot produce an instance.
   */
  val placementName = adParameters.params.placement!!
  val pageUrl = adParameters.params.url!!
  val mode = adParameters.params.mode!!
  val sourceType = adParameters.params.source_type!!
}
