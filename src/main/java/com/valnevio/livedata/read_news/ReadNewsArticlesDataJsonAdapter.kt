/*
 * Maps ReadNewsArticlesData to a JSON object whose "articles" key holds an array, handing each
 * element to the ReadNewsArticle adapter through a List adapter built from a parameterized type.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReadNewsArticlesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadNewsArticlesData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articles")

    /**
     * List<ReadNewsArticle> is built with Types.newParameterizedType because a plain Class token
     * loses the element type to erasure.
     */
    private val listOfReadNewsArticleAdapter: JsonAdapter<List<ReadNewsArticle>> = moshi.adapter<List<ReadNewsArticle>>(
            Types.newParameterizedType(List::class.java, ReadNewsArticle::class.java), emptySet(), "articles")


    override fun fromJson(reader: JsonReader): ReadNewsArticlesData {
        var articles: List<ReadNewsArticle>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only "articles" is read; other keys are skipped with their values. An empty array
            // gives an empty list, while null throws, as does any element missing id or date.
            when (reader.selectName(options)) {
                0 -> articles = listOfReadNewsArticleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles",
                        "articles", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing articles key throws rather than defaulting to an empty list.
        return ReadNewsArticlesData(
                articles = articles ?: throw Util.missingProperty("articles", "articles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReadNewsArticlesData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        listOfReadNewsArticleAdapter.toJson(writer, value.articles)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ReadNewsArticlesData").append(')')
        }
}
