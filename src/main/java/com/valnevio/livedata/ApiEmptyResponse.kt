package com.valnevio.livedata

/**
 * An empty response that occurs when the call ends in an HTTP-empty response.
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
