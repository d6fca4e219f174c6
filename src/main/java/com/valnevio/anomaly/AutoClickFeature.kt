/*
 * Turns the autoclicker scan result into an analytics Bundle holding the detection flag, both
 * package lists and the current user's uuid.
 */
package com.valnevio.anomaly

import android.os.Bundle
import com.syverex.SmoreApp.Smore

data class AutoClickFeature(
        val detectedEnabled: Boolean,
        val enabledAutoclickerList: ArrayList<String>,
        val otherAccessibilityServices: ArrayList<String>
) : Feature {
    override fun toReportBundle(): Bundle  {
        val bundle = Bundle()
        bundle.putBoolean("enabled_autoclicker_detected", detectedEnabled)
        bundle.putStringArrayList("enabled_autoclickers", enabledAutoclickerList)
        bundle.putStringArrayList("all_accessibility_services", otherAccessibilityServices)

        val ui = Smore.getInstance().userIdentity
        // With no userIdentity the uuid is null and the "uuid" key is still written with a null
        // value.
        val uuid = ui?.uuid
        bundle.putString("uuid", uuid)

        return bundle
    }
}
