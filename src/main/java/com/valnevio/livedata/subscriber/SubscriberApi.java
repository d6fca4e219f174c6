/*
 * Sends subscriber REST calls and turns each reply into a one-shot success or error resource. Each
 * call method builds a request with the configured API key, or the SDK default key, and the
 * affiliate id. It passes the request to the REST service and wraps the returned live data in a
 * MediatorLiveData. The mediator stops listening after the first reply and marks success only for
 * a transport success with a body whose status code is 0. A MediatorLiveData observes its sources
 * only while it has an active observer, so the result is delivered after the caller starts
 * observing.
 */
package com.valnevio.livedata.subscriber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioSubscriberApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;

/**
 * Subscriber API.
 */
public class SubscriberApi {
    /**
     * The REST service is supplied by ApiAdapter in newInstance; the constructor is private, so
     * instances come only from that factory.
     */
    private ValnevioSubscriberApiService restServices;

    public static SubscriberApi newInstance() {
        return new SubscriberApi(new ApiAdapter().provideValnevioSubscriberApiService());
    }

    private SubscriberApi(ValnevioSubscriberApiService restServices) {
        this.restServices = restServices;
    }

    /**
     * Get account details.
     *
     * @param phoneNumber MDN or MIN or MSISDN.
     */
    public LiveData<Resource<AccountDetailsResponse>> getAccountDetails(String phoneNumber) {
        // Returned at once and empty; it receives a value only when the REST reply arrives.
        MediatorLiveData<Resource<AccountDetailsResponse>> resources = new MediatorLiveData<>();
        AccountDetailsRequest request = getAccountDetailsRequest(phoneNumber);
        LiveData<ApiResponse<AccountDetailsResponse>> accountDetailsResponseLiveData = restServices.getAccountDetails(request);
        // processApiCall is typed to GeneralResponse, so account details repeat the same success
        // check inline.
        resources.addSource(accountDetailsResponseLiveData, response -> {
            // The source is removed before the reply is handled, so the mediator emits one result
            // and ignores any later emissions from the source.
            resources.removeSource(accountDetailsResponseLiveData);
            // A transport success is not enough; a null body or any non-zero status code is
            // reported as an error. A null status code is also reported as an error.
            if (response != null && response.isSuccessful() && response.body != null && Integer.valueOf(0).equals(response.body.getStatusCode())) {
                resources.setValue(Resource.success(response.body));
            } else {
                resources.setValue(Resource.error());
            }
        });

        return resources;
    }

    /**
     * Send SMS to subscriber.
     *
     * @param phoneNumber MDN or MIN or MSISDN.
     * @param message     message to send
     */
    public LiveData<Resource<GeneralResponse>> sendSms(String phoneNumber, String message) {
        MediatorLiveData<Resource<GeneralResponse>> resources = new MediatorLiveData<>();
        SendSmsRequest request = getSendSmsRequest(phoneNumber, message);
        LiveData<ApiResponse<GeneralResponse>> generalResponseLiveData = restServices.sendSms(request);
        // The result flows through processApiCall, which applies the status-code-0 success rule.
        processApiCall(generalResponseLiveData, resources);
        return resources;
    }

    /**
     * Trigger APN settings for subscriber.
     *
     * @param phoneNumber MDN or MIN or MSISDN.
     */
    public LiveData<Resource<GeneralResponse>> sendApnSettings(String phoneNumber) {
        MediatorLiveData<Resource<GeneralResponse>> resources = new MediatorLiveData<>();
        SendApnSettingsRequest request = getSendApnSettingsRequest(phoneNumber);
        // Follows the same flow as sendSms, without a message.
        LiveData<ApiResponse<GeneralResponse>> generalResponseLiveData = restServices.sendApnSettings(request);
        processApiCall(generalResponseLiveData, resources);
        return resources;
    }

    /**
     * Send subscriber workflow request.
     *
     * @param phoneNumber MDN or MIN or MSISDN.
     * @param triggerId   ID of the workflow trigger
     */
    public LiveData<Resource<GeneralResponse>> sendSubscriberWorkflowRequest(String phoneNumber, String triggerId) {
        MediatorLiveData<Resource<GeneralResponse>> resources = new MediatorLiveData<>();
        SubscriberWorkflowRequest request = getSubscriberWorkflowRequest(phoneNumber, triggerId);
        // Asks the service to run the workflow identified by triggerId for this number.
        LiveData<ApiResponse<GeneralResponse>> generalResponseLiveData = restServices.triggerWorkflow(request);
        processApiCall(generalResponseLiveData, resources);
        return resources;
    }

    /**
     * Shared by the three GeneralResponse calls. On the first emission the source is detached,
     * then the mediator receives success with the body, or error under the same conditions as
     * getAccountDetails.
     */
    private void processApiCall(LiveData<ApiResponse<GeneralResponse>> apiResponseLiveData, MediatorLiveData<Resource<GeneralResponse>> resources) {
        resources.addSource(apiResponseLiveData, response -> {
            resources.removeSource(apiResponseLiveData);
            if (response != null && response.isSuccessful() && response.body != null && Integer.valueOf(0).equals(response.body.getStatusCode())) {
                resources.setValue(Resource.success(response.body));
            } else {
                resources.setValue(Resource.error());
            }
        });
    }

    private AccountDetailsRequest getAccountDetailsRequest(String phoneNumber) {
        // The key is read from configuration on every call, so a changed "apiKey" parameter
        // applies to the next request; without that parameter the SDK default key is used.
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
        return new AccountDetailsRequest(affiliateId, apiKey, phoneNumber);
    }

    private SendSmsRequest getSendSmsRequest(String phoneNumber, String message) {
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
        return new SendSmsRequest(affiliateId, apiKey, phoneNumber, message);
    }

    private SendApnSettingsRequest getSendApnSettingsRequest(String phoneNumber) {
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
        return new SendApnSettingsRequest(affiliateId, apiKey, phoneNumber);
    }

    /**
     * Built like the other requests, with triggerId added.
     */
    private SubscriberWorkflowRequest getSubscriberWorkflowRequest(String phoneNumber, String triggerId) {
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
        return new SubscriberWorkflowRequest(affiliateId, apiKey, phoneNumber, triggerId);
    }
}
