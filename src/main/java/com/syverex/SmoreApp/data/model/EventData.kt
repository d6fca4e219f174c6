/*
 * Carries optional event fields that are all nullable and default to null, so any missing key
 * yields null. @Keep guards the class against shrinking; the SerializedName keys apply to Gson,
 * while Moshi's generated adapter uses property names, since no @Json is given.
 */
package com.syverex.SmoreApp.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EventData(

    @SerializedName("transaction_id")
    val transactionId: String? = null,

    @SerializedName("campaign_id")
    val campaignId: String? = null,

    @SerializedName("points")
    val points: Int? = null,

    @SerializedName("package_id")
    val packageId: String? = null,

    @SerializedName("provider")
    val provider: String? = null,

    @SerializedName("placement")
    val placement: String? = null,

    @SerializedName("impressions")
    val impressions: Int? = null,

    @SerializedName("clicks")
    val clicks: Int? = null,
)
