/*
 * Callbacks for an ad render attempt: success, failure with an AdRenderError reason, expiry or
 * click.
 */
package com.syverex.SmoreApp.firstscreen.ads;

public interface AdRenderListener {
    void onSuccess();
    void onFailure(AdRenderError error);
    void onExpired();
    void onClick();

    enum AdRenderError {
        NULL_ACTIVITY, ANOTHER_INTERSTITIAL_DISPLAYING, AD_NOT_READY, UNKNOWN
    }
}
