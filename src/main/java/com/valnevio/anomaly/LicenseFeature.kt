/*
 * Carries a license-check reason and an optional message, and turns them into a report Bundle that
 * leaves out a null message.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class LicenseFeature(val reason: String, val message: String? = null): Feature {
    override fun toReportBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("reason", reason)
        if (message != null) bundle.putString("message", message)
        return bundle
    }
}
