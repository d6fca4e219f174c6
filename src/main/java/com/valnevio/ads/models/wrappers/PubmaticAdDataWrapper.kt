/*
 * Pubmatic ad configuration whose three identifier properties are read from adParameters.params
 * while the object is constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PubmaticAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
  /**
   * Each !! throws NullPointerException during construction if its parameter is null, including
   * when built by the JSON adapter.
   */
  val pubId = adParameters.params.publisher_id!!
  val profileId = adParameters.params.profile_id!!
  val openWrapAdUnitId = adParameters.params.ad_unit!!
}
