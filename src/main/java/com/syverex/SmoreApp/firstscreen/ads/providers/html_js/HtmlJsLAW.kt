/*
 * Wraps a web view holding HTML/JS ad code for the shared ValnevioLAW display logic, and reports
 * the code itself as its ad report along with a fixed network name.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.html_js

import android.webkit.WebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAW

class HtmlJsLAW(
    container: WebView,
    htmlCode: String,
    adListener: ValnevioAdListener,
    adDurationOverride: Int
) : ValnevioLAW(
    container,
    adListener,
    adDurationOverride
) {

    override fun getAdReport(): String = "HTML_JS Ad Code: ${htmlCode}\n"

    override fun getAdDebugReport(): String = ""

    override fun getNetworkName(): String = "HTML_JS_AD"

    override fun getRequestUrl(): String = ""

    var htmlCode: String = ""

    /**
     * This runs after the empty default above, so htmlCode ends up holding the constructor value.
     */
    init {
        this.htmlCode = htmlCode
    }
}
