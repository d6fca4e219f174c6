/*
 * Gson model wrapping nullable TokenData under the JSON key "data".
 */
package com.syverex.SmoreApp.data.model

import com.google.gson.annotations.SerializedName

data class TokenWrapper(
    @SerializedName("data")
    var data: TokenData?
)
