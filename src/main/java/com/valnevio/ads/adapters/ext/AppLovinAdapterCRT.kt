/*
 * Declares top-level constants: a log tag and a load time-out value.
 */
package com.valnevio.ads.adapters.ext

const val tag = "Ad_Loading_Applovin"
const val ApplovinAdLoadingTimeOut = 12
