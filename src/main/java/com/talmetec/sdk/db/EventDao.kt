/*
 * Room DAO over three tables, where UserAndPhoneData rows are parents, and EventInfo rows
 * reference them and may point to an EventData row. Events move through two flags: unselected rows
 * are read, then setEventsReadyForPosting sets selectedForPosting. After that, setEventsPosted
 * marks only the selected rows as posted, so it has an effect only after that selection. User rows
 * whose userUuid is still null are settled by updateUserUuidForNullUser or by
 * deleteEventsForNullUser.
 */
package com.talmetec.sdk.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

@Dao
interface EventDao {

    // Insert or update UserAndPhoneData
    @Upsert
    suspend fun insertUserAndPhoneData(userAndPhoneData: UserAndPhoneData): Long

    // Insert EventInfo
    @Insert
    suspend fun insertEventInfo(eventInfo: EventInfo): Long

    // Insert EventData
    @Insert
    suspend fun insertEventData(eventData: EventData): Long

    /**
     * Events of the removed user rows go with them through the CASCADE on EventInfo's foreign key;
     * the returned count covers UserAndPhoneData rows.
     */
    @Query("DELETE FROM UserAndPhoneData WHERE userUuid IS NULL")
    suspend fun deleteEventsForNullUser(): Int

    /**
     * Every null-uuid row receives the same uuid, which makes their data-carrying events visible
     * to the read queries below.
     */
    @Query("UPDATE UserAndPhoneData SET userUuid = :newUserUuid WHERE userUuid IS NULL")
    suspend fun updateUserUuidForNullUser(newUserUuid: String)

    // Get events that have not yet been selected for posting or accumulated
    @Transaction
    @Query("""
    SELECT * FROM EventInfo
    WHERE selectedForPosting = 0 AND posted = 0
    AND (eventDataId IS NULL OR EXISTS (
        SELECT 1 FROM UserAndPhoneData
        WHERE UserAndPhoneData.userAndPhoneDataId = EventInfo.userAndPhoneDataId
        AND UserAndPhoneData.userUuid IS NOT NULL
    ))
    """)
    /**
     * Events without EventData pass whatever their user; events with data pass only when their
     * user row has a non-null userUuid.
     */
    suspend fun getAllSelectedForPostingNotPostedEvents(): List<Event>

    // Update isSelectedForPosting field for events
    @Query("UPDATE EventInfo SET selectedForPosting = :isSelectedForPosting WHERE selectedForPosting = 0")
    suspend fun setEventsReadyForPosting(isSelectedForPosting: Boolean): Int

    @Transaction
    @Query("""
    SELECT * FROM EventInfo
    WHERE posted = 0
    AND (eventDataId IS NULL OR EXISTS (
        SELECT 1 FROM UserAndPhoneData
        WHERE UserAndPhoneData.userAndPhoneDataId = EventInfo.userAndPhoneDataId
        AND UserAndPhoneData.userUuid IS NOT NULL
    ))
    """)
    /**
     * Uses the same user filter but ignores selectedForPosting, so rows already selected and not
     * yet posted are returned too.
     */
    suspend fun getAggregatedEventsReadyForPostingNotPosted(): List<Event>

    /**
     * Returns how many rows changed; zero when nothing was selected beforehand.
     */
    @Query("UPDATE EventInfo SET posted = 1 WHERE selectedForPosting = 1 AND posted = 0")
    suspend fun setEventsPosted(): Int

    // Get all events older than a given timestamp (for cleaning)
    @Transaction
    @Query("SELECT * FROM EventInfo WHERE eventDate < :timestamp")
    suspend fun getAllEventsOlderThanDate(timestamp: Long): List<Event>

    // Get UserAndPhoneData by user UUID
    @Query("SELECT * FROM UserAndPhoneData WHERE userUuid = :userUuid LIMIT 1")
    suspend fun getUserAndPhoneData(userUuid: String): UserAndPhoneData?

    // Get UserAndPhoneData that has no user UUID yet
    @Query("SELECT * FROM UserAndPhoneData WHERE userUuid IS NULL LIMIT 1")
    suspend fun getUserAndPhoneDataForNullUser(): UserAndPhoneData?

    // Delete multiple events
    @Delete
    suspend fun deleteEvents(events: List<EventInfo>): Int

    // Delete multiple events datas
    @Delete
    suspend fun deleteEventsData(eventDataList: List<EventData>): Int

    @Query("UPDATE UserAndPhoneData SET advertisingId = :newAdId WHERE userAndPhoneDataId = :userAndPhoneDataId")
    suspend fun updateAdId(newAdId: String, userAndPhoneDataId: Long)

    @Query("UPDATE UserAndPhoneData SET userAndPhoneDataId = :newId WHERE userAndPhoneDataId = :existingId")
    suspend fun updateUserAndPhoneInfo(existingId: Long, newId: Long)

    /**
     * Counts only EventInfo rows, not EventData or user rows.
     */
    @Query("SELECT COUNT(*) FROM EventInfo")
    suspend fun getRowCount(): Int
}
