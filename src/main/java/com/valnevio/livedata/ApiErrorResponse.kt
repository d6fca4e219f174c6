package com.valnevio.livedata

/**
 * Error response for HTTP errors.
 */
data class ApiErrorResponse<T>(val error: Throwable) : ApiResponse<T>()
