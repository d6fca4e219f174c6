package com.syverex.SmoreApp.firstscreen.ads.providers.ironsource

import android.view.View
import android.view.ViewGroup
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ClickableAd
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView

/**
 * Lock screen wrapper of an ironSource banner (banner, MREC, large or smart size).
 *
 * The banner is only requested when the wrapper is rendered: [render] asks the provider for it
 * through [requestBanner], and the provider hands the loaded layout back through
 * [BannerLayoutInterface.onBannerLayoutReady], which puts it in the ad view. Clicks and load
 * failures are reported by the provider's own banner listener.
 *
 * @param networkName name used in reports, e.g. "ironsSource/MREC"
 * @param adDurationOverride seconds the ad stays on screen; 0 or less uses the app's cycle time
 * @param onImpression called when the lock screen logs an impression of this ad
 * @param requestBanner asks the provider to create and load the banner
 */
class IronsrcMrecBannerLAW(
    private val networkName: String,
    private val adDurationOverride: Int,
    private val onImpression: () -> Unit,
    private val requestBanner: (BannerLayoutInterface) -> Unit
) : ClickableAd() {

    /**
     * Receives the banner layout once ironSource has loaded it.
     */
    interface BannerLayoutInterface {
        fun onBannerLayoutReady(bannerLayout: IronSourceBannerLayout)
    }

    private var bannerLayout: IronSourceBannerLayout? = null

    override fun render(adView: Lab465AdView, listener: AdRenderListener?) {
        setRenderListener(listener)
        if (adView.shouldRender(this, listener)) {
            requestBanner(object : BannerLayoutInterface {
                override fun onBannerLayoutReady(bannerLayout: IronSourceBannerLayout) {
                    this@IronsrcMrecBannerLAW.bannerLayout = bannerLayout
                    adView.addRenderView(bannerLayout)
                    adView.visibility = View.VISIBLE
                    listener?.onSuccess()
                }
            })
        }
    }

    override fun logImpression() {
        super.logImpression()
        onImpression()
    }

    override fun getLifetimeInSeconds(): Int =
        if (adDurationOverride <= 0) Smore.getInstance().settings.cycleAdSeconds else adDurationOverride

    override fun getRequestUrl(): String? = null

    override fun getDestinationUrl(): String? = null

    override fun getNetworkName(): String = networkName

    override fun getAdReport(): String = "$networkName\n"

    override fun getAdDebugReport(): String = ""

    /**
     * Takes the banner out of the ad view. The layout itself is not destroyed here: IronsourceLAP
     * keeps the one shared layout and destroys it when it builds the next banner.
     */
    override fun destroyAd() {
        super.destroyAd()
        bannerLayout?.let { (it.parent as? ViewGroup)?.removeView(it) }
        bannerLayout = null
    }
}
