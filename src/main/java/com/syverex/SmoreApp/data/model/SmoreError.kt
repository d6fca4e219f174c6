package com.syverex.SmoreApp.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Error body the API sends with a failed request, `{"code": 8, "message": "..."}`, parsed with Gson
 * (RestCallback, ApiModulator, ApiResponse) or Moshi (TokenExpirationInterceptor, through
 * SmoreErrorJsonAdapter). Either field may be absent; the app builds its own with only a message.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SmoreError @JvmOverloads constructor(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("code")
    val code: Int? = null,
) : Serializable {

    /**
     * Replaces the data-class toString. An absent part prints as null, e.g. "Code: 8 Message =
     * null".
     */
    override fun toString(): String = "Code: $code Message = $message"
}
