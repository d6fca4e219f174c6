/*
 * Lets a Retrofit service method declare LiveData<ApiResponse<T>>. get checks the declared return
 * type and, on a match, builds an adapter that tells Retrofit to convert the body as T and wraps
 * each Call in a LiveData. That LiveData sends the request the first time it gains an active
 * observer and posts the success or failure wrapped in ApiResponse.
 */
package com.valnevio.livedata.tools;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.valnevio.livedata.api.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit adapter factory for service methods returning
 * LiveData&lt;{@link com.valnevio.livedata.api.ApiResponse}&lt;T&gt;&gt;. Other return types (such
 * as Call&lt;T&gt;) are left to the other factories.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Nullable
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines, so Retrofit tries the next factory;
        // a raw LiveData with no type argument is declined too.
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For LiveData<ApiResponse<User>> this yields ApiResponse<User>, and bodyType below then
        // yields User.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
            return null;
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);
    }

    /**
     * Enqueues the call when the LiveData first becomes active and posts the result once; later
     * observers get the stored value.
     */
    static class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @NonNull
        @Override
        public Type responseType() {
            return responseType;
        }

        @NonNull
        @Override
        public LiveData<ApiResponse<R>> adapt(@NonNull Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    // compareAndSet lets the enqueue happen only once, even if the LiveData goes
                    // inactive and active again, since a Retrofit Call can be executed only once.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(@NonNull Call<R> call, @NonNull Response<R> response) {
                                // postValue is used because Retrofit callbacks may run off the
                                // main thread; a non-2xx HTTP response also arrives here, not in
                                // onFailure.
                                postValue(new ApiResponse<>(response));
                            }

                            @Override
                            public void onFailure(@NonNull Call<R> call, @NonNull Throwable throwable) {
                                postValue(new ApiResponse<R>(throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
