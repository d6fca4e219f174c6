/*
 * Gson model holding one nullable string read from key "token".
 */
package com.syverex.SmoreApp.data.model

import com.google.gson.annotations.SerializedName

data class TokenData(
    @SerializedName("token")
    var token: String?
)
