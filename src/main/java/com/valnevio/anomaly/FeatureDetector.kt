package com.valnevio.anomaly

/***
 * 1.  Detects a feature of the app or device
 *
 * 2.  Some detectors may be disabled dynamically
 *
 * 3.  Each detector has its own data objects associated with the feature we are trying to identify
 */


interface FeatureDetector<T: Feature> {

    /**
     * Whether this detector is enabled
     */
    fun isEnabled(): Boolean

    /**
     * Suspendable method that collects the feature and returns the anomaly result
     */
    suspend fun detectFeature(): FeatureDetectorResult<T>

    /**
     * Reports the detection result
     */
    fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<T>)

    /**
     * Determines anomaly based on features results
     * Returns FeatureDetectorResult.AnomalyDetected or FeatureDetectorResult.AnomalyNotDetected
     */
    fun determineAnomalyResult(feature: T): FeatureDetectorResult<T>
}
