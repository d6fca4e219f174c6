/*
 * True only for ApiSuccessResponse; empty and error responses both give false.
 */
@file:JvmName("ApiResponseKt")

package com.valnevio.livedata

fun <T> ApiResponse<T>.isSuccessful(): Boolean {
    return this is ApiSuccessResponse
}
