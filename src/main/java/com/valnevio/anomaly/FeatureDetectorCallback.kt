package com.valnevio.anomaly

/**
 * To notify client calling detector to notify result what the detector has found
 */
interface FeatureDetectorCallback<T: Feature> {
    /**
     * Receives the result only after detection has produced it.
     */
    fun onFeatureResultReady(result: FeatureDetectorResult<T>)
}
