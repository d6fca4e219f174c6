package com.talmetec.sdk.data

/**
 * Represents the status of an event posting process.
 * This sealed class is used to represent the possible results of posting an event.
 */
sealed class EventPostStatus {
    /**
     * Indicates that the event posting was successful.
     */
    object Success : EventPostStatus()

    /**
     * Indicates that the event posting failed.
     */
    object Failed : EventPostStatus()
}
