package com.valnevio.anomaly

import android.os.Bundle

/**
 * What is Feature?*
 * Feature is a class that represents some properties that are picked up from the app or device
 *
 * Each feature class such be related to a FeatureDetector
 */

interface Feature {
    /**
     * Returns this object as a [Bundle] object for analytics reporting
     */
    fun toReportBundle() : Bundle
}
