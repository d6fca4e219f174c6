package com.valnevio.livedata.subscriber;

/**
 * Object that represents a subscriber's device.
 */
class SubscriberDevice {
    /**
     * No accessors are defined; the fields are reachable only within this package.
     */
    String model;
    String manufacturerId;
    String handsetId;
}
