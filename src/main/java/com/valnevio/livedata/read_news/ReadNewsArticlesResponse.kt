/*
 * Outer envelope whose required data object carries the read articles.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadNewsArticlesResponse(val data: ReadNewsArticlesData)
