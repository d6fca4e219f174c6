package com.talmetec.sdk.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Optional payload for an event; any combination of the typed fields may be set, and all of them
 * may be null.
 */
@Entity
data class EventData(
    val stringData: String? = null,           // nullable
    val longData: Long? = null,               // nullable
    val booleanData: Boolean? = null,         // nullable
    val pairData: List<Pair<String, String>>? = null, // nullable list of pairs
    val userAndPhoneDataId: Long,             // Foreign key to UserAndPhoneData
    @PrimaryKey(autoGenerate = true) val eventDataId: Long = 0
)
