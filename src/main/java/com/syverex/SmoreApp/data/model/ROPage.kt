/*
 * Page model with an optional view; Moshi generates its JSON adapter.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROPage(
    val viewData: ROView?,
)
