// Stand-in for the inBrain surveys SDK (not served by the registry): only the members this app calls.
package com.inbrain.sdk.callback;

public interface StartSurveysCallback {
    void onSuccess();

    void onFail(String message);
}
