/*
 * A fetched ad that exposes its network name, expiry state, expiry timestamp and report text.
 */
package com.syverex.SmoreApp.firstscreen.ads;

public interface IAdWrapper {

    void startCacheExpiration(String network);
    String getNetworkName();
    boolean isExpired();
    long getExpirationTimestamp();
    String getAdReport();
}
