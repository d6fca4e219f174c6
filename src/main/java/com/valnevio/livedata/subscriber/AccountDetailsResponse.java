package com.valnevio.livedata.subscriber;

/**
 * Response object for RestApi getAccountDetails() method.
 */
public class AccountDetailsResponse extends GeneralResponse {
    /**
     * Exposed under the name getAccountDetails(); the field name is kept as it appears in the
     * response.
     */
    AccountDetails subscriberProfile;

    public AccountDetails getAccountDetails() {
        return subscriberProfile;
    }
}
