package com.valnevio.livedata.subscriber;

import com.valnevio.livedata.api.ValnevioSubscriberApiService;

import retrofit2.Retrofit;

/**
 * Rest adapter for subscriber REST API.
 */
public class OperatorRestAdapter {

    /**
     * Both fields are private and never assigned here.
     */
    private Retrofit retrofit;
    private ValnevioSubscriberApiService services;
}
