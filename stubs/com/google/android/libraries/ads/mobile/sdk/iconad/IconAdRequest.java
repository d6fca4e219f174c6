// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.iconad;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;

public final class IconAdRequest {
    private final String adUnitId;
    private final String correlator;
    private final AdChoicesPlacement adChoicesPlacement;
    private final IconAdPlacement iconAdPlacement;

    private IconAdRequest(Builder builder) {
        adUnitId = builder.adUnitId;
        correlator = builder.correlator;
        adChoicesPlacement = builder.adChoicesPlacement;
        iconAdPlacement = builder.iconAdPlacement;
    }

    public static final class Builder {
        private final String adUnitId;
        private String correlator;
        private AdChoicesPlacement adChoicesPlacement;
        private IconAdPlacement iconAdPlacement;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setCorrelator(String correlator) {
            this.correlator = correlator;
            return this;
        }

        public Builder setAdChoicesPlacement(AdChoicesPlacement adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setIconAdPlacement(IconAdPlacement iconAdPlacement) {
            this.iconAdPlacement = iconAdPlacement;
            return this;
        }

        public IconAdRequest build() {
            return new IconAdRequest(this);
        }
    }
}
