// Stand-in for the InMobi SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.inmobi.sdk

import android.content.Context
import org.json.JSONObject

object InMobiSdk {
    @JvmStatic
    fun init(context: Context, accountId: String?, consentObject: JSONObject?, listener: SdkInitializationListener?) {
        listener?.onInitializationComplete(null)
    }

    @JvmStatic
    fun setIsAgeRestricted(isAgeRestricted: Boolean) {
    }
}
