package com.talmetec.sdk.data

/**
 * Represents the status of an analytics initialization process.
 * This sealed class is used to represent the possible results of an initialization operation.
 */
sealed class AnalyticsInitStatus {
    /**
     * Indicates that the initialization was successful.
     */
    object Success : AnalyticsInitStatus()

    /**
     * Indicates that the initialization failed.
     */
    object Failed : AnalyticsInitStatus()
}
