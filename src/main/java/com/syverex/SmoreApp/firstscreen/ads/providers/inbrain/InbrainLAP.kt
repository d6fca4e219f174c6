/*
 * Requests native surveys for the wrapper's placement and delivers them to the request listener as
 * an InbrainLAW. fetchAd stores the listener and rejects a blank placement id. Otherwise the
 * survey callback trims the list by ad type, routes impression events back to impressed, and
 * reports success and then completion.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.inbrain

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.data_holders.InbrainDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import com.syverex.SmoreApp.helpers.InBrainHelper

class InbrainLAP(
    private val dataWrapper: InbrainDataWrapper,
    placement: String?
) : BaseAdProvider(placement), IAdProvider {

    /**
     * Set on each fetchAd before any callback reads it, so a survey callback that arrives after a
     * later fetchAd reports to the newer listener.
     */
    lateinit var listener: AdRequestListener

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener) {
        this.listener = listener

        if (dataWrapper.placementId.isBlank()) {
            listener.onFailure("Ad unit is blank or empty", "AdUnitError")
            return
        }
        buildInbrainSurveyWall()
    }

    private fun buildInbrainSurveyWall() {
        val instance = Smore.getInstance()
        InBrainHelper.initialize(instance)
        InBrainHelper.getNativeSurveyWall(dataWrapper.placementId) { surveys ->
            //filter surveys to only 3 if mrec, 1 if banner, all if anything else
            val filteredSurveys = when (dataWrapper.type) {
                // The survey list must be non-null for MREC and BANNER, since !! throws otherwise.
                // take(3) on a list of two surveys keeps both.
                AdEnums.AdTypes.MREC -> surveys!!.take(3)
                AdEnums.AdTypes.BANNER -> surveys!!.take(1)
                else -> surveys
            }

            listener.onSuccess(
                InbrainLAW(
                    surveys = filteredSurveys!!,
                    placementId = dataWrapper.placementId,
                    mOnImpressionCallback = { impressed() },
                    adDurationOverride = dataWrapper.adDuration
                )
            )
            listener.onComplete()
        }
    }
}
