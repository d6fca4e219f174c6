/*
 * Builds Retrofit service proxies for four hosts, all with the same HTTP setup: six-second
 * timeouts, header injection, an optional test interceptor and debug body logging. Every provide
 * method creates a fresh OkHttpClient and Retrofit instance, so nothing is shared or cached
 * between services or between calls. Each service uses Gson for bodies and
 * LiveDataCallAdapterFactory, which lets interface methods return LiveData-wrapped ApiResponse
 * values.
 */
package com.valnevio.livedata.api;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.util.Log;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestClient;
import com.valnevio.livedata.Constants;
import com.valnevio.livedata.tools.LiveDataCallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiAdapter {

    /**
     * The geo host is also written as absolute URLs inside ValnevioLiveDataApiService, so changing
     * it here alone leaves those two endpoints on the old host.
     */
    public static final String BASE_URL_REVERSEGEOCODER          = "https://geo.livedata.example/";
    public static final String BACKEND_BASE_URL                  = "https://api.livedata.example/";
    public static final String BACKEND_SUBSCRIBER_API_BASE_URL   = "https://subscriber.livedata.example/";
    public static final String BASE_URL_WUNDERGROUND             = "https://autocomplete.wunderground.com/";

    private static final String TAG = "LiveDataSdk_Api";

    // Provides the okHttpClient with logging information.
    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.readTimeout(Constants.REST_API_TIMEOUT_SEC, SECONDS);
        client.writeTimeout(Constants.REST_API_TIMEOUT_SEC, SECONDS);
        client.connectTimeout(Constants.REST_API_TIMEOUT_SEC, SECONDS);
        // Application interceptors run in the order they are added, so the headers interceptor
        // runs before the test interceptor.
        client.addInterceptor(new ValnevioHeadersInterceptor());
        if (Smore.isTest()) {
            client.addInterceptor(RestClient.testInterceptor());
        }

        // BODY level logs full request and response bodies and headers at debug level, only when
        // debug logging is enabled for TAG; otherwise nothing is logged.
        HttpLoggingInterceptor interceptor =
                new HttpLoggingInterceptor(message -> Log.d(TAG + " ", message));
        interceptor.setLevel(Log.isLoggable(TAG, Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // Registered as a network interceptor, so logging sees each request after the application
        // interceptors above have changed it, including the injected headers.
        client.addNetworkInterceptor(interceptor);
        return client.build();
    }

    // Provides the ValnevioCommonApiService, which contains the Retrofit interfaces.
    public ValnevioLiveDataApiService provideValnevioCommonApiService() {
        return new Retrofit.Builder()
                .baseUrl(BACKEND_BASE_URL)
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(ValnevioLiveDataApiService.class);
    }

    /**
     * Same client setup as the common service, but relative paths resolve against the subscriber
     * host.
     */
    public ValnevioSubscriberApiService provideValnevioSubscriberApiService() {
        return new Retrofit.Builder()
                .baseUrl(BACKEND_SUBSCRIBER_API_BASE_URL)
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(ValnevioSubscriberApiService.class);
    }

    /**
     * Location search goes to the autocomplete host, not to the backend.
     */
    public ValnevioLocationApiService provideValnevioLocationApiService() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL_WUNDERGROUND)
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(ValnevioLocationApiService.class);
    }


    /**
     * Reverse geocoding uses the geo host as its base URL.
     */
    public ValnevioLocationStateApiService provideValnevioLocationStateApiService() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL_REVERSEGEOCODER)
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(ValnevioLocationStateApiService.class);
    }
}
