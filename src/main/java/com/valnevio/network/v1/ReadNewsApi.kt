/*
 * Exposes one suspending GET for an identity's read news articles and a companion holder;
 * initialize must assign instance from a Retrofit client before any caller reads it.
 */
package com.valnevio.network.v1

import com.valnevio.livedata.read_news.ReadNewsArticlesResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import com.skydoves.sandwich.ApiResponse

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface ReadNewsApi {
    @GET("/identity/{uuid}/read-news-articles") suspend fun readNewsArticles(
        @Path("uuid") uuid: String?,
    ): ApiResponse<ReadNewsArticlesResponse>

    companion object : ApiBase {
        lateinit var instance: ReadNewsApi

        override fun initialize(client: Retrofit) {
            instance = client.create(ReadNewsApi::class.java)
        }
    }
}
