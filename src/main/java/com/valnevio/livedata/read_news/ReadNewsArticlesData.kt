/*
 * Holds the list of read articles; the list itself is required in JSON.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadNewsArticlesData(val articles: List<ReadNewsArticle>)
