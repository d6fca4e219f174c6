/*
 * Carries the SMS call's credentials, target number and message text; encoding defaults to UTF-8
 * and the constructor leaves it unchanged.
 */
package com.valnevio.livedata.subscriber;

/**
 * Request for RestApi sendSms() method.
 */
public class SendSmsRequest {
    String affiliateId;
    String apiKey;
    String phoneNumber;
    String message;
    String encoding = "UTF-8";

    public SendSmsRequest(String affiliateId, String apiKey, String phoneNumber, String message) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }
}
