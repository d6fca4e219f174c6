/*
 * Declares the subscriber backend calls. Each one POSTs its request object as a JSON body,
 * serialized by the Gson converter, to a path under the subscriber base URL, and returns LiveData
 * wrapping the parsed reply. Three of the four share GeneralResponse, so a change to that class
 * affects each of them.
 */
package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.subscriber.AccountDetailsRequest;
import com.valnevio.livedata.subscriber.AccountDetailsResponse;
import com.valnevio.livedata.subscriber.GeneralResponse;
import com.valnevio.livedata.subscriber.SendApnSettingsRequest;
import com.valnevio.livedata.subscriber.SendSmsRequest;
import com.valnevio.livedata.subscriber.SubscriberWorkflowRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ValnevioSubscriberApiService {

    @POST("subscriber-workflow/v1/")
    public LiveData<ApiResponse<GeneralResponse>> triggerWorkflow(@Body SubscriberWorkflowRequest subscriberWorkflowRequest);

    @POST("acctdetails/v1/")
    public LiveData<ApiResponse<AccountDetailsResponse>> getAccountDetails(@Body AccountDetailsRequest accountDetailsRequest);

    @POST("sendsms/v1/")
    public LiveData<ApiResponse<GeneralResponse>> sendSms(@Body SendSmsRequest sendSmsRequest);

    @POST("apnsettings/v1/")
    public LiveData<ApiResponse<GeneralResponse>> sendApnSettings(@Body SendApnSettingsRequest sendApnSettingsRequest);
}
