/*
 * Callback with no arguments or result that signals an operation has finished, such as a
 * successful custom-token sign-in.
 */
package com.syverex.SmoreApp.helpers;

public interface GenericCallback {
    void run();
}
