/*
 * Pairs an article id with a date string, both required in JSON.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadNewsArticle(val id: String, val date: String)
