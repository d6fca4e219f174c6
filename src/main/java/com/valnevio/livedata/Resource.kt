package com.valnevio.livedata

/**
 * The class to distinguish states of resource.
 */
open class Resource<out T>(open val data: T?) {
    /**
     * Data classes give structural equality, which setValue relies on to skip duplicates.
     */
    data class Success<out T>(override val data: T?) : Resource<T>(data)
    /**
     * The error may be null, and stale data may accompany it.
     */
    data class Error<out T>(override val data: T?, val error: Throwable?) : Resource<T>(data)
    /**
     * Data is null for the initial Loading state before anything is read locally.
     */
    data class Loading<out T>(override val data: T?) : Resource<T>(data)
}

/**
 * The helper extension to distinguish success state.
 *
 * @receiver Resource resource to check.
 * @return true if resource is in Success state, false otherwise.
 */
fun <T> Resource<T>.isSuccessful() = this is Resource.Success

/**
 * The helper extension to distinguish error state.
 *
 * @receiver Resource resource to check.
 * @return true if resource is in Error state, false otherwise.
 */
fun <T> Resource<T>.isError() = this is Resource.Error

/**
 * The helper extension to distinguish loading state.
 *
 * @receiver Resource resource to check.
 * @return true if resource is in Loading state, false otherwise.
 */
fun <T> Resource<T>.isLoading() = this is Resource.Loading
