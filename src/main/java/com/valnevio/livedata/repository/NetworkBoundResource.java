package com.valnevio.livedata.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.tools.AppExecutors;

/**
 * Serves cached data first, then optionally refreshes from the network, emitting loading, success
 * or error Resources through one MediatorLiveData.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final AppExecutors appExecutors;
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        // The first emission is always loading with no data.
        result.setValue(Resource.loading(null));
    }

    private void fetchFromNetwork(final LiveData<Resource<ResultType>> dbSource) {
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // We re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource, newData -> result.setValue(Resource.loading(newData)));
        // Both sources are removed before deciding, so the database source is re-added with a
        // status that matches the network outcome.
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
            if (response.isSuccessful()) {
                RequestType processedResponse = processResponse(response);
                if (verifyNetworkResponse(processedResponse)) {
                    // Saving happens off the main thread; only after it finishes is a fresh
                    // database LiveData attached, so the success value reflects the saved data.
                    appExecutors.diskIO().execute(() -> {
                        saveCallResult(processedResponse);
                        appExecutors.mainThread().execute(() ->
                                // we specially request a new live data,
                                // otherwise we will get immediately last cached value,
                                // which may not be updated with latest results received from network.
                                result.addSource(loadFromDb(), newData -> result.setValue(Resource.success(newData)))
                        );
                    });
                } else {
                    // A body rejected by verifyNetworkResponse is reported as an error while still
                    // passing the cached data along.
                    result.addSource(dbSource, newData -> result.setValue(Resource.error(getApiResponseErrorDescription(processedResponse), newData)));
                }
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.error(response.errorMessage, newData)));
            }
        });
    }

    protected String getApiResponseErrorDescription(RequestType response) {
        return null;
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        final LiveData<Resource<ResultType>> dbSource = loadFromDb();
        // The first database value decides whether to fetch; the source is removed first so it can
        // be re-added with the right status mapping.
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.success(newData)));
            }
        });
        return result;
    }

    private RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    protected abstract boolean shouldFetch(@Nullable Resource<ResultType> data);

    @NonNull
    protected abstract LiveData<Resource<ResultType>> loadFromDb();

    @NonNull
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    protected abstract void saveCallResult(@NonNull RequestType item);

    /**
     * Subclasses may override to reject a successful but unusable body; the default accepts
     * everything.
     */
    protected boolean verifyNetworkResponse(RequestType apiResponseBody) {
        return true;
    }

}
