package com.valnevio.anomaly

/**
 * Source of a feature check; passed along when reporting detection results
 */

enum class FeatureCheckSource {
    /**
     * This is the only source, so each when over it has a single branch.
     */
    FraudCheck,
}
