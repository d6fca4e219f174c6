package com.talmetec.sdk.db

/**
 * One row of a per-day summary: how many times an event with this name occurred for a user on a
 * given date.
 */
data class AggregatedEvent(
    val eventName: String,
    val eventCount: Int,  // Count of occurrences
    val userUuid: String?,
    val date: String, // Date when the event occurred
    val advertisingId: String
)
