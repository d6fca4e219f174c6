/*
 * Bundles the affiliate id, API key and phone number sent to fetch account details; the values are
 * fixed at construction.
 */
package com.valnevio.livedata.subscriber;

/**
 * Request for RestApi getAccountDetails() method.
 */
public class AccountDetailsRequest {
    private String affiliateId;
    private String apiKey;
    private String phoneNumber;

    public AccountDetailsRequest(String affiliateId, String apiKey, String phoneNumber) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.phoneNumber = phoneNumber;
    }
}
