// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.common;

import java.util.UUID;

public final class Correlator {
    private Correlator() {
    }

    /** A fresh value shared by requests that belong together. */
    public static String generateCorrelator() {
        return UUID.randomUUID().toString();
    }
}
