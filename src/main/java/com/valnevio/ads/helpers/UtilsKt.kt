/*
 * Builds Moshi adapters for List<T> from the reified element class, with KotlinJsonAdapterFactory
 * for Kotlin classes; each call constructs a new Moshi instance rather than reusing one.
 */
@file:JvmName("UtilsKt")

package com.valnevio.ads.helpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

inline fun <reified T> listJsonAdapter(): JsonAdapter<List<T>> = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build().adapter<List<T>>(
        Types.newParameterizedType(
            List::class.java,
            T::class.java
        )
    )

/**
 * Only T::class.java is passed, so type arguments of a generic element type are not part of the
 * adapter's type.
 */
inline fun <reified T> List<T>.toJson(): String = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build().adapter<List<T>>(
        Types.newParameterizedType(
            List::class.java,
            T::class.java
        )
    ).toJson(this)
