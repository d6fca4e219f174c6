// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import java.util.List;

public final class NativeAdRequest {
    private final String adUnitId;
    private final List<NativeAd.NativeAdType> nativeAdTypes;

    private NativeAdRequest(String adUnitId, List<NativeAd.NativeAdType> nativeAdTypes) {
        this.adUnitId = adUnitId;
        this.nativeAdTypes = nativeAdTypes;
    }

    public static final class Builder {
        private final String adUnitId;
        private final List<NativeAd.NativeAdType> nativeAdTypes;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> nativeAdTypes) {
            this.adUnitId = adUnitId;
            this.nativeAdTypes = nativeAdTypes;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(adUnitId, nativeAdTypes);
        }
    }
}
