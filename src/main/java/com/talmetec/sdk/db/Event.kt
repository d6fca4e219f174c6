package com.talmetec.sdk.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Groups an event with its optional payload and the user and phone record it belongs to.
 */
data class Event(
    @Embedded val eventInfo: EventInfo,      // Event information such as name, date, etc.
    @Relation(parentColumn = "eventDataId", entityColumn = "eventDataId")
    val eventData: EventData?,     // Optional event data
    @Relation(parentColumn = "userAndPhoneDataId", entityColumn = "userAndPhoneDataId")
    val userAndPhoneData: UserAndPhoneData // Associated user and phone data
)
