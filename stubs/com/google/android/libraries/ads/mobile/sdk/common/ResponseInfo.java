// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Bundle;

public final class ResponseInfo {
    private final String responseId;
    private final Bundle responseExtras;

    public ResponseInfo(String responseId, Bundle responseExtras) {
        this.responseId = responseId;
        this.responseExtras = responseExtras;
    }

    public String getResponseId() {
        return responseId;
    }

    public Bundle getResponseExtras() {
        return responseExtras;
    }
}
