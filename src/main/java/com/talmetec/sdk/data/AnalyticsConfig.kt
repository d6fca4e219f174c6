package com.talmetec.sdk.data

/**
 * Configuration class for the Analytics SDK.
 * This data class encapsulates the necessary configuration parameters
 * for initializing and setting up the Analytics SDK.
 *
 * @property url The URL of the Analytics server to which the SDK sends data.
 * @property clientId The unique client identifier for the Analytics SDK on the server.
 * @property affiliateId The unique client(affiliate) identifier for the Analytics SDK on the server.
 */
data class AnalyticsConfig(
    val url: String,
    val clientId: String,
    val affiliateId: String,
)
