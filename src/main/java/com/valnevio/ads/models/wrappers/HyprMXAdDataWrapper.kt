/*
 * Carries the shared ad fields through AdDataWrapper and adds adUnit, which it reads once at
 * construction.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class HyprMXAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false
) : AdDataWrapper(
  adSdk,
  adParameters,
  isLockScreen,
  isBackup
){
  /**
   * Throws while constructing, including from JSON, when ad_unit is null.
   */
  val adUnit = adParameters.params.ad_unit!!
}
