/*
 * Results carry the scanned feature; the subclass tells whether an anomaly was found, and
 * isEnabled records the detector's state.
 */
package com.valnevio.anomaly

open class FeatureDetectorResult<T: Feature> (open val feature: T) {
    data class AnomalyDetected<T: Feature> (override val feature: T, val isEnabled: Boolean) : FeatureDetectorResult<T>(feature)
    data class AnomalyNotDetected<T: Feature> (override val feature: T, val isEnabled: Boolean) : FeatureDetectorResult<T>(feature)
}
