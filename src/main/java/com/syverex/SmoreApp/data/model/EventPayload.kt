/*
 * Carries an event's type string and optional EventData, with Gson names event_type and data.
 */
package com.syverex.SmoreApp.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EventPayload(
    @SerializedName("event_type") val eventType: String,
    @SerializedName("data") val data: EventData?
)
