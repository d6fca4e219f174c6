/*
 * The top-level JSON body: a non-null list of ROData under "data".
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOnboardingResponse(
    val data: List<ROData>
)
