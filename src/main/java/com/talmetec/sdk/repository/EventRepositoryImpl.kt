/*
 * Posts stored analytics events to the server over gRPC and prunes old rows from the local
 * database. postEvents first marks events ready for posting through the DAO. Then, depending on
 * analytics.aggregationEnabled, it sends either the raw not-yet-posted events or per-day counts
 * built by aggregateEvents. A Success status marks the events posted. A Failed status clears the
 * ready flag again, while any other status triggers deletion of events older than cacheDuration
 * days.
 */
package com.talmetec.sdk.repository

import com.talmetec.sdk.data.Analytics
import com.talmetec.sdk.data.AnalyticsConfig
import com.talmetec.sdk.data.EventPostStatus
import com.talmetec.sdk.db.AggregatedEvent
import com.talmetec.sdk.db.Event
import com.talmetec.sdk.db.EventDao
import com.talmetec.sdk.grpc.EventGrpc
import com.talmetec.sdk.helpers.AnalyticsLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class EventRepositoryImpl(
    private val eventDao: EventDao,
    private val analytics: Analytics,
    analyticsConfig: AnalyticsConfig
) : EventRepository {
    /**
     * Reads analytics.sendAdvertisingId once, when this repository is built, and hands the value
     * to the gRPC client.
     */
    private val eventGrpc = EventGrpc(analyticsConfig, analytics.sendAdvertisingId)
    override suspend fun rowCount() = eventDao.getRowCount()
    override suspend fun postEvents(): EventPostStatus {
        eventDao.setEventsReadyForPosting(true)

        val postStatus = if (!analytics.aggregationEnabled) {
            postEvents(
                eventDao.getAllSelectedForPostingNotPostedEvents()
            )
        } else {
            postAggregatedEvents(
                eventDao.getAggregatedEventsReadyForPostingNotPosted()
            )
        }

        // Only Failed is treated as an error here, so Success from an empty list also leads to the
        // cleanup of old events.
        if (postStatus is EventPostStatus.Failed) {
            eventDao.setEventsReadyForPosting(false)
        } else {
            deleteEventsOlderThanDays(analytics.cacheDuration)
        }

        return postStatus
    }

    private suspend fun deleteEventsOlderThanDays(days: Int) {
        // Example: with days = 7 the cutoff is the current time minus 604,800,000 ms, and it is
        // passed to the DAO as the date bound.
        val olderThanMillis: Long = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
        val eventsToDelete = eventDao.getAllEventsOlderThanDate(olderThanMillis)
        // Each Event carries an info row and an optional data row, and the DAO deletes the two
        // kinds with separate calls.
        val relatedEventInfos = eventsToDelete.map { it.eventInfo }
        eventDao.deleteEvents(relatedEventInfos)
        // Events without data rows are skipped, so only existing data rows are deleted.
        val relatedEventDatas = eventsToDelete.mapNotNull { it.eventData }
        eventDao.deleteEventsData(relatedEventDatas)
    }

    @Suppress("DuplicatedCode")
    private suspend fun postAggregatedEvents(events: List<Event>): EventPostStatus {
        AnalyticsLogger.Forest.d("Posting aggregated events")
        // An empty list is reported as Success without a network call, so postEvents still runs
        // the cleanup.
        if (events.isEmpty()) {
            AnalyticsLogger.Forest.d("No events to post")
            return EventPostStatus.Success
        }
        val postStatus: EventPostStatus = eventGrpc.sendAggregatedEvents(aggregateEvents(events))
        // Only Success marks events posted, and any other status leaves their posted state
        // unchanged.
        if (postStatus == EventPostStatus.Success) {
            eventDao.setEventsPosted()
        }
        AnalyticsLogger.Forest.d("Aggregated events posted with status: $postStatus")
        return postStatus
    }

    /**
     * One row per event name, user record and day (yyyy-MM-dd), counting how often the event
     * occurred.
     */
    private fun aggregateEvents(events: List<Event>): List<AggregatedEvent> {
        // The formatter sets no time zone, so days are split by the device's default zone.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Example: two "open" events from one user record on the same day, plus one on the next
        // day, give two rows with counts 2 and 1. The uuid and advertising id are taken from the
        // first event of each group, which shares the group's user record id.
        return events.groupBy {
            Triple(it.eventInfo.eventName, it.userAndPhoneData.userAndPhoneDataId, dayFormat.format(Date(it.eventInfo.eventDate)))
        }.map { (key, group) ->
            AggregatedEvent(
                eventName = key.first,
                eventCount = group.size,
                userUuid = group.first().userAndPhoneData.uuid,
                date = key.third,
                advertisingId = group.first().userAndPhoneData.advertisingId
            )
        }
    }

    @Suppress("DuplicatedCode")
    private suspend fun postEvents(events: List<Event>): EventPostStatus {
        AnalyticsLogger.Forest.d("Posting events")
        if (events.isEmpty()) {
            AnalyticsLogger.Forest.d("No events to post")
            return EventPostStatus.Success
        }
        // Raw events are sent unchanged, and the status handling matches postAggregatedEvents.
        val postStatus: EventPostStatus = eventGrpc.sendEvents(events)
        if (postStatus == EventPostStatus.Success) {
            eventDao.setEventsPosted()
        }
        AnalyticsLogger.Forest.d("Events posted with status: $postStatus")
        return postStatus
    }
}
