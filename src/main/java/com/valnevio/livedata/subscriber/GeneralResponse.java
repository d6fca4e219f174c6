/*
 * Holds the status fields common to subscriber API replies; SubscriberApi treats only status code
 * 0 as success.
 */
package com.valnevio.livedata.subscriber;

/**
 * Response object for some RestApi methods.
 */
public class GeneralResponse {
    Integer statusCode;
    String statusDescription;
    String originatingNumber;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getOriginatingNumber() {
        return originatingNumber;
    }
}
