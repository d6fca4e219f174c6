/*
 * Renders a fixed list of surveys as a NativeSurveyWall inside a Lab465AdView, and reports render
 * success and clicks to the render listener. Impressions go to the callback given at construction.
 * The display lifetime comes from the override or, failing that, from the app setting.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.inbrain

import android.view.View
import com.inbrain.sdk.model.Survey
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ClickableAd
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW
import com.syverex.SmoreApp.views.NativeSurveyWall

class InbrainLAW(
    private val surveys: List<Survey>,
    private val placementId: String,
    private val mOnImpressionCallback: Runnable?,
    val adDurationOverride: Int
) : ClickableAd(), LockscreenAW {
    override fun render(view: Lab465AdView, listener: AdRenderListener?) {
        // When shouldRender refuses, nothing is added, but onSuccess below still fires.
        if (view.shouldRender(this, listener)) {
            //generate a NativeSurveyWall and render it
            val nativeSurveyWall = generateNativeSurveyWall()
            // Clicks on the wall are forwarded to the render listener's onClick and are skipped
            // when the listener is null.
            nativeSurveyWall.clickCallback = { listener?.onClick() }
            nativeSurveyWall.setSurveys(surveys, placementId)
            view.addRenderView(nativeSurveyWall)
            setRenderListener(listener)
            view.visibility = View.VISIBLE
        }
        listener?.onSuccess()
    }

    // Generates a NativeSurveyWall for rendering in the ad view
    private fun generateNativeSurveyWall(): NativeSurveyWall {
        return NativeSurveyWall(Smore.getInstance())
    }

    override fun logImpression() {
        mOnImpressionCallback?.run()
    }

    override fun getAdReport(): String {
        return "${getNetworkName()} \n"
    }

    override fun getNetworkName(): String {
        return "Tapjoy"
    }

    override fun getAdDebugReport(): String {
        return ""
    }

    override fun getDestinationUrl(): String? {
        return null
    }

    override fun getRequestUrl(): String? {
        return null
    }

    override fun getLifetimeInSeconds(): Int {
        // Zero or negative means no override. For example, 0 uses the app's cycleAdSeconds
        // setting, while 30 keeps 30 seconds.
        return if (adDurationOverride <= 0) Smore.getInstance().settings.cycleAdSeconds else adDurationOverride
    }

    override fun destroyAd() {
    }
}
