/*
 * Room entity for one logged event, owned by a UserAndPhoneData row and optionally pointing to an
 * EventData row.
 */
package com.talmetec.sdk.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * eventDataId has no declared foreign key; only userAndPhoneDataId is enforced.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = UserAndPhoneData::class,
            parentColumns = ["userAndPhoneDataId"],
            childColumns = ["userAndPhoneDataId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Both flags start false, so new rows match the unselected-event query; eventDate defaults to
 * creation time in epoch milliseconds.
 */
data class EventInfo(
    val eventName: String,
    val eventDate: Long = System.currentTimeMillis(),
    val selectedForPosting: Boolean = false,
    val posted: Boolean = false,
    val userAndPhoneDataId: Long,             // Foreign key to UserAndPhoneData
    val eventDataId: Long? = null,            // Nullable reference to EventData
    @PrimaryKey(autoGenerate = true) val eventInfoId: Long = 0
)
