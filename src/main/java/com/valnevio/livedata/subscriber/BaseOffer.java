package com.valnevio.livedata.subscriber;

/**
 * Object which provide offer details.
 */
class BaseOffer {
    /**
     * No accessors are defined, so these values are only reachable inside this package.
     */
    String offerId;
    String redemptionDate;
    String futureTtl;
    String ttl;
}
