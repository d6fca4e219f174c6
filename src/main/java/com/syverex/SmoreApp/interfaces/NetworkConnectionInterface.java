/*
 * Contract for objects that report whether a network connection exists.
 */
package com.syverex.SmoreApp.interfaces;

public interface NetworkConnectionInterface {
    boolean checkNetworkConnection();

    boolean hasNetworkConnection();
}
