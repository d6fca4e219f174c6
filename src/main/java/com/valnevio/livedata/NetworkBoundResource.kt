/*
 * Merges locally stored data and a network call into one observable stream of Resource states.
 * Construction emits Loading, reads local storage once and lets shouldFetch choose the path.
 * Without a fetch, local data is republished as Success. With a fetch, cached data shows as
 * Loading until the call answers; a success body is saved on the disk executor and then re-read
 * from storage as Success, while an error republishes cached data as Error.
 */
package com.valnevio.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import timber.log.Timber

abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {


    /**
     * The single stream that callers observe; every state, including the initial Loading(null), is
     * pushed into it.
     */
    private val result = MediatorLiveData<Resource<ResultType>>()

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    protected abstract fun loadFromLocalStorage(): LiveData<Resource<ResultType>>

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract fun saveCallResult(item: RequestType)

    protected open fun processResponse(response: ApiSuccessResponse<RequestType>) = response.body

    protected open fun onFetchFailed(response: ApiErrorResponse<RequestType>) {}

    /**
     * The Resource subclasses are data classes, so an emission whose data and error equal the
     * current value is dropped instead of notifying observers again.
     */
    private fun setValue(newValue: Resource<ResultType>?) {
        if (result.value != newValue) {
            Timber.d("nbres: setting new value $newValue: for $this")
            result.value = newValue
        } else {
            Timber.d("nbres: skipping same value $newValue: for $this")
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<Resource<ResultType>>) {
        val apiResponse = createCall()
        Timber.d("nbres: create network call, $this")
        // Re-adding the cached source shows its data as Loading while the call is in flight.
        result.addSource(dbSource) { newData ->
            Timber.d("nbres: re-attach db source before network, $this")
            setValue(Resource.Loading(newData?.data))
        }
        result.addSource(apiResponse) { response ->
            Timber.d("nbres: network call executed, $this")
            // Both sources are removed first so the response is handled once and later cache
            // emissions cannot overwrite the outcome.
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> {
                    Timber.d("nbres: network call success, $this")
                    // The save runs off the main thread, and the read-back goes back to the main
                    // thread because MediatorLiveData.addSource must be called there.
                    appExecutors.diskIO().execute {
                        Timber.d("nbres: network call success save, $this")
                        saveCallResult(processResponse(response))
                        appExecutors.mainThread().execute {
                            Timber.d("nbres: reAttachLocalStorage after network success, $this")
                            result.addSource(loadFromLocalStorage()) { newData ->
                                Timber.d("nbres: setLatestFromLocalStorage after network success, $this")
                                setValue(Resource.Success(newData?.data))
                            }
                        }
                    }
                }

                is ApiEmptyResponse -> {
                    appExecutors.mainThread().execute {
                        Timber.d("nbres: network call empty, $this")
                        result.addSource(loadFromLocalStorage()) { newData ->
                            Timber.d("nbres: network call empty re-fetched, $this")
                            setValue(Resource.Success(newData?.data))
                        }
                    }
                }

                is ApiErrorResponse -> {
                    Timber.d("nbres: network call error, $this")
                    onFetchFailed(response)
                    // The error keeps cached data: with cached X, observers receive Error(X,
                    // error).
                    result.addSource(dbSource) { newData ->
                        Timber.d("nbres: network call error propagate, $this")
                        setValue(Resource.Error(newData?.data, response.error))
                    }
                }
            }
        }
    }

    init {
        result.value = Resource.Loading(null)
        val dbSource = loadFromLocalStorage()
        result.addSource(dbSource) { newData ->
            result.removeSource(dbSource)
            Timber.d("nbres: evaluate data source fetch strategy, $this")
            if (shouldFetch(newData?.data)) {
                Timber.d("nbres: evaluate fetch from network, $this")
                fetchFromNetwork(dbSource)
            } else {
                Timber.d("nbres: evaluate fetch from local, $this")
                result.addSource(dbSource) { newNewData ->
                    Timber.d("nbres: fetched from local, no network, $this")
                    setValue(Resource.Success(newNewData?.data))
                }
            }
        }
    }

    fun asLiveData() = result

}
