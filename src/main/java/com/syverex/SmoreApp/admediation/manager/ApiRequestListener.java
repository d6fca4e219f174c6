/*
 * Callback contract delivering a typed API result, or an error code with a message.
 */
package com.syverex.SmoreApp.admediation.manager;

public interface ApiRequestListener<T> {
    void onApiRequestSuccess(T response);

    void onApiRequestFailure(Integer ErrorCode, String message);
}
