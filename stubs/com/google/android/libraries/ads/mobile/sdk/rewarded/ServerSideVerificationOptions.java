// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public final class ServerSideVerificationOptions {
    private final String userId;
    private final String customData;

    public ServerSideVerificationOptions(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }
}
