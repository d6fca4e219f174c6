package com.valnevio.livedata;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;

/**
 * Builds the extra HTTP headers that identify the host app to web pages opened through an Intent.
 */
public class ValnevioHeadersUtil {

    public static final String HEADER_VALNEVIO_APP_ID = "valnevio-appid";
    public static final String HEADER_VALNEVIO_APP_VERSION = "valnevio-appversion";

    /**
     * Mutates and returns the same Intent, so calls can be chained; any headers already put under
     * Browser.EXTRA_HEADERS are replaced.
     */
    public static Intent injectValnevioHeadersToIntent(Intent intent) {
        intent.putExtra(Browser.EXTRA_HEADERS, getExtraValnevioHeadersBundle());
        return intent;
    }

    /**
     * Values come from ValnevioLiveDataSdk getters, which turn null or empty into "", so the bundle
     * never holds a null header value.
     */
    public static Bundle getExtraValnevioHeadersBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(HEADER_VALNEVIO_APP_ID, ValnevioLiveDataSdk.getAppId());
        bundle.putString(HEADER_VALNEVIO_APP_VERSION, ValnevioLiveDataSdk.getAppVersion());
        return bundle;
    }
}
