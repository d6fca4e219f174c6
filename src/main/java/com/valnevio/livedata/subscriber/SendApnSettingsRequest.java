/*
 * Carries the affiliate id, API key and phone number for the APN settings call; the fields are set
 * once in the constructor.
 */
package com.valnevio.livedata.subscriber;

/**
 * Request for RestApi sendApnSettings() method.
 */
public class SendApnSettingsRequest {
    String affiliateId;
    String apiKey;
    String phoneNumber;

    public SendApnSettingsRequest(String affiliateId, String apiKey, String phoneNumber) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.phoneNumber = phoneNumber;
    }
}
