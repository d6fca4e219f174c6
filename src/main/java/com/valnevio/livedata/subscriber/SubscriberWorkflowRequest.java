/*
 * Carries credentials, the phone number and the trigger id that names which workflow to start;
 * SubscriberApi builds it with the configured API key and affiliate id.
 */
package com.valnevio.livedata.subscriber;

/**
 * Request for RestApi sendSubscriberWorkflowRequest() method.
 */
public class SubscriberWorkflowRequest {
    String affiliateId;
    String apiKey;
    String phoneNumber;
    String triggerId;

    public SubscriberWorkflowRequest(String affiliateId, String apiKey, String phoneNumber, String triggerId) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.phoneNumber = phoneNumber;
        this.triggerId = triggerId;
    }
}
