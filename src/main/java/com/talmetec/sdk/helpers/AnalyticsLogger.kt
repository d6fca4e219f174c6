package com.talmetec.sdk.helpers

import com.valnevio.ads.helpers.AdmixesLogger

/**
 * Logger of the talmetec analytics SDK: the ads SDK's logger shape with a forest of its own, so that
 * planting or uprooting trees here (AnalyticsSdk test mode) touches neither the ads SDK's trees nor the
 * host app's Timber trees.
 *
 * Nothing is logged until a tree is planted: `Forest.plant(DebugTree())` sends every line to
 * Logcat. `AnalyticsLogger.tag("X").d(...)` gives the next line of the calling thread the tag "X".
 */
class AnalyticsLogger private constructor() {

    /** Writes to Logcat, tagging a line with its explicit tag or the calling class's name. */
    open class DebugTree : AdmixesLogger.DebugTree()

    /** The analytics SDK's planted trees. */
    companion object Forest : AdmixesLogger.Grove()
}
