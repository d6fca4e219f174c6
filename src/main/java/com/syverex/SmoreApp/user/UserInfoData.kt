/*
 * Holds the app and device details that UserInfoDataJsonAdapter reads and writes as JSON.
 */
package com.syverex.SmoreApp.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoData(
    val app_version: String,
    val widget_installed: Boolean,
    val appsflyer_id: String?,
    val advertising_id: String?
)
