package com.valnevio.livedata

/**
 * Success response for a successful HTTP response with a body.
 */
data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
