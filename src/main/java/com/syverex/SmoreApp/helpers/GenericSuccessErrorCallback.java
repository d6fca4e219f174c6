/*
 * Callback that tells the caller whether an operation succeeded or failed, with no details passed.
 */
package com.syverex.SmoreApp.helpers;

public interface GenericSuccessErrorCallback {
    void success();

    void failure();
}
