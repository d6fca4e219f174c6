/*
 * Builds Moshi JSON adapters for ad wrapper lists, single wrappers and AdTypes lists. JvmName
 * exposes these top-level functions to Java as static methods of ADWAdapterKt.
 */
@file:JvmName("ADWAdapterKt")

package com.valnevio.ads.helpers

import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Builds a new Moshi on each call. Elements are read and written as AdTypes constant names, and
 * the result is typed JsonAdapter<*>, so callers must cast it.
 */
fun getMoshiAdTypesAdapter(): JsonAdapter<*> {
    return Moshi.Builder().build().adapter<Any>(
        Types.newParameterizedType(List::class.java, AdTypes::class.java)
    )
}

fun getMoshiADWListAdapter(): JsonAdapter<List<AdDataWrapper>> {
    val moshiAdapterFactory: JsonAdapter.Factory = object : JsonAdapter.Factory {
        override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val delegateAdapter: JsonAdapter<*>
            // Matches the exact type only. The factory serves the list's AdDataWrapper elements
            // with ADWAdapter and returns null for every other type, so Moshi's built-in adapters
            // handle those.
            if (type == AdDataWrapper::class.java) {
                delegateAdapter = ADWAdapter(moshi)

                return delegateAdapter
            }
            return null
        }
    }
    val moshi = Moshi.Builder()
        .add(moshiAdapterFactory)
        .build()

    return moshi.adapter<List<AdDataWrapper>>(
        Types.newParameterizedType(List::class.java, AdDataWrapper::class.java)
    )
}

/**
 * Uses a plain Moshi without the list factory, which ADWAdapter needs only for its delegate
 * lookups.
 */
fun getMoshiADWAdapter()= ADWAdapter(Moshi.Builder().build())
