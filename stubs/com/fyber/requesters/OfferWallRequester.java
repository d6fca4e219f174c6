// Stand-in for the Fyber Offer Wall SDK (not served by the registry): only the members this app calls; starting works,
// the offer wall never has offers to show.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;

public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    /** There are never offers, so every request ends in onAdNotAvailable. */
    public void request(Context context) {
        callback.onAdNotAvailable(AdFormat.OFFER_WALL);
    }
}
