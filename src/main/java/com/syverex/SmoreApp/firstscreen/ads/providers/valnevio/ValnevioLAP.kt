/*
 * Base for providers that combine BaseAdProvider's timing events with the IAdProvider contract.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider

abstract class ValnevioLAP(placement: String?) : BaseAdProvider(placement), IAdProvider
