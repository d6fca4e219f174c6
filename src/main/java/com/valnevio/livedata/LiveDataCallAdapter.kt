/*
 * Adapts a Retrofit Call into a LiveData that starts the call the first time it gets an observer
 * and publishes the wrapped ApiResponse. Retrofit reads responseType to choose the converter for
 * the body.
 */
package com.valnevio.livedata

import androidx.lifecycle.LiveData
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
class LiveDataCallAdapter<R>(private val responseType: Type) :
    CallAdapter<R, LiveData<ApiResponse<R>>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return object : LiveData<ApiResponse<R>>() {
            /**
             * Lets the call run once per LiveData, because a Retrofit Call can only be executed
             * once.
             */
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                // compareAndSet means only the first activation enqueues the call; if observers
                // leave and return, the already posted value is redelivered and no new request is
                // made.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            val createdResponse = ApiResponse.create(response)
                            Timber.d("ldcalladapter: Posting api response: $createdResponse")
                            // postValue is used rather than setting the value directly, since it
                            // may be called from any thread.
                            postValue(createdResponse)
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            // The type argument is explicit because the throwable alone does not
                            // fix T.
                            val errorResponse = ApiResponse.create<R>(throwable)
                            Timber.d("ldcalladapter: Posting error response: $errorResponse")
                            postValue(errorResponse)
                        }
                    })
                }
            }
        }
    }
}
