/*
 * Sends stored analytics events to a gRPC service over a TLS channel that is opened when the class
 * is constructed. Each send method maps database rows to protobuf messages and attaches metadata
 * carrying the configured client id. It then calls the shared blocking stub with a ten-second
 * deadline. Any failure, whether an exception or a response not marked successful, is returned as
 * EventPostStatus.Failed rather than thrown.
 */
package com.talmetec.sdk.grpc

import com.talmetec.sdk.data.AnalyticsConfig
import com.talmetec.sdk.data.EventPostStatus
import com.talmetec.sdk.db.AggregatedEvent
import com.talmetec.sdk.db.Event
import com.talmetec.sdk.helpers.AnalyticsLogger
import event.EventOuterClass
import event.EventServiceGrpc
import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder
import java.net.URI
import java.util.concurrent.TimeUnit

internal class EventGrpc(
    private val analyticsConfig: AnalyticsConfig,
    private val sendAdvertisingId: Boolean
) {
    /**
     * Although lazy, this is read during construction because managedChannel's initializer uses
     * it, so a malformed url or a non-numeric port makes the constructor throw.
     */
    private val uri: URI by lazy { URI.create(analyticsConfig.url) }

    // The configured url has the form "host:port", so the scheme holds the host
    // and the scheme-specific part holds the port.
    private val managedChannel: ManagedChannel =
        ManagedChannelBuilder.forAddress(uri.scheme, uri.schemeSpecificPart.toInt())
            .useTransportSecurity()
            .build()

    /**
     * Both send methods share this base stub; deadlines go on per-call copies, so this stub itself
     * never carries one.
     */
    private var newBlockingStub: EventServiceGrpc.EventServiceBlockingStub =
        EventServiceGrpc.newBlockingStub(managedChannel)

    /**
     * Sends all rows in one publishMultipleEvents request, e.g. three rows become one request with
     * three proto events in the same order.
     */
    fun sendEvents(events: List<Event>): EventPostStatus {
        val request = EventOuterClass.EventsRequest.newBuilder()
            .setMetadata(getMetadata())
            .addAllEvents(
                mapToProtoEvents(events)
            )
            .build()
        AnalyticsLogger.Forest.d(request.toString())
        return try {
            // The deadline starts from this call, so each send gets its own ten seconds; on expiry
            // the call throws and the catch turns that into Failed.
            val blockingService: EventServiceGrpc.EventServiceBlockingStub =
                newBlockingStub.withDeadlineAfter(10, TimeUnit.SECONDS)

            // A null response or success=false both give Failed; only an explicit true is Success.
            if (blockingService.publishMultipleEvents(request)?.success == true) {
                EventPostStatus.Success
            } else {
                EventPostStatus.Failed
            }
        } catch (e: Exception) {
            AnalyticsLogger.Forest.d(e)
            EventPostStatus.Failed
        }
    }

    /**
     * Follows the same flow as sendEvents, but for pre-counted rows sent through
     * publishAggregatedEvents.
     */
    fun sendAggregatedEvents(events: List<AggregatedEvent>): EventPostStatus {
        val aggregatedEventData: EventOuterClass.AggregatedEventData =
            EventOuterClass.AggregatedEventData.newBuilder()
                .setMetadata(getMetadata())
                .addAllEvents(
                    mapToAggregatedProtoEvents(events)
                )
                .build()
        AnalyticsLogger.Forest.d(aggregatedEventData.toString())
        return try {
            val blockingService: EventServiceGrpc.EventServiceBlockingStub =
                newBlockingStub.withDeadlineAfter(10, TimeUnit.SECONDS)
            if (blockingService.publishAggregatedEvents(aggregatedEventData)?.success == true) {
                EventPostStatus.Success
            } else {
                EventPostStatus.Failed
            }
        } catch (e: Exception) {
            AnalyticsLogger.Forest.d(e)
            EventPostStatus.Failed
        }
    }

    private fun getMetadata(): EventOuterClass.Metadata {
        return EventOuterClass.Metadata.newBuilder()
            .setClientId(analyticsConfig.clientId)
            .setXAccessToken("")
            .build()
    }

    /**
     * The timestamp is sent as eventDate's string form, so its format follows that type's
     * toString.
     */
    private fun mapToProtoEvents(events: List<Event>): List<EventOuterClass.Event> {
        return events.map {
            EventOuterClass.Event.newBuilder()
                .setEventName(it.eventInfo.eventName)
                .setTimestamp(it.eventInfo.eventDate.toString())
                .setData(
                    mapToProtoData(it)
                )
                .build()
        }
    }

    /**
     * A null userUuid is replaced because protobuf string setters reject null, and the advertising
     * id is sent only when sendAdvertisingId is true.
     */
    private fun mapToAggregatedProtoEvents(events: List<AggregatedEvent>): List<EventOuterClass.AggregatedEvent> {
        return events.map {
            EventOuterClass.AggregatedEvent.newBuilder()
                .setEventName(it.eventName)
                .setEventCount(it.eventCount)
                .setUserUuid(it.userUuid ?: "")
                .setDate(it.date)
                .setAdvertisingId(if (sendAdvertisingId) it.advertisingId else "")
                .build()
        }
    }

    /**
     * User and device blocks are always filled, while the boolean, string and long values are each
     * set only when present, so absent ones stay unset.
     */
    private fun mapToProtoData(event: Event): EventOuterClass.Data {
        val protoData = EventOuterClass.Data.newBuilder()

        protoData.setUser(
            EventOuterClass.User.newBuilder()
                .setUuid(event.userAndPhoneData.uuid ?: "")
                .build()
        ).setDevice(
            EventOuterClass.Device.newBuilder()
                .setModel(event.userAndPhoneData.deviceModel)
                .setManufacturer(event.userAndPhoneData.deviceManufacturer)
                .setSdkVersion(event.userAndPhoneData.sdkVersion)
                .setDeviceSdkVersion(event.userAndPhoneData.deviceSdkVersion.toString())
                .build()
        )

        event.eventData?.booleanData?.let {
            protoData.setBooleanValue(it)
        }

        event.eventData?.stringData?.let {
            protoData.setStringValue(it)
        }

        event.eventData?.longData?.let {
            protoData.setIntValue(it.toLong())
        }

        return protoData.build()
    }
}
