/*
 * Root model pairing settings with pages; Moshi generates its JSON adapter.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROData(
    val settings: ROSettings,
    val pages: List<ROPage>
)
