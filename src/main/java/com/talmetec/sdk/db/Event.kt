package com.talmetec.sdk.db

/**
 * Groups an event with its optional payload and the user and phone record it belongs to.
 */
data class Event(
    val eventInfo: EventInfo,      // Event information such as name, date, etc.
    val eventData: EventData?,     // Optional event data
    val userAndPhoneData: UserAndPhoneData // Associated user and phone data
)
