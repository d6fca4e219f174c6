/*
 * Ad that shows a WebView inside a Lab465AdView and forwards click and impression logging to a
 * ValnevioAdListener. render attaches the view when the host agrees, and destroyAd drops the
 * WebView reference.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.view.ViewGroup
import android.webkit.WebView
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ClickableAd
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener
import com.syverex.SmoreApp.firstscreen.ads.HtmlLockscreenAW
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView

abstract class ValnevioLAW(var container: WebView?, var adListener: ValnevioAdListener, val adDurationOverride: Int) : ClickableAd(), HtmlLockscreenAW {
    /**
     * Set only by a successful render; backs isLoaded().
     */
    private var isLoaded = false

    override fun render(view: Lab465AdView, listener: AdRenderListener) {
        setRenderListener(listener)

        // When shouldRender declines, nothing is attached and isLoaded stays false, yet the
        // listener still gets onSuccess.
        if (view.shouldRender(this, listener)) {
            view.addRenderView(container)

            // Use full size of container.
            container?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            container?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            isLoaded = true
        }
        listener.onSuccess()
    }

    override fun logClick() {
        super.logClick()
        adListener.onClicked()
    }

    override fun logImpression() {
        super.logImpression()
        adListener.onImpressed()
    }

    override fun getLifetimeInSeconds(): Int {
        // A value of zero or less means no override: 0 falls back to the global cycleAdSeconds,
        // while 15 is used as is.
        return if (adDurationOverride <= 0) Smore.getInstance().settings.cycleAdSeconds else adDurationOverride
    }

    override fun destroyAd() {
        super.destroyAd()
        container = null
    }

    override fun isLoaded(): Boolean {
        return isLoaded
    }

    override fun getDestinationUrl(): String? {
        return null
    }
}
