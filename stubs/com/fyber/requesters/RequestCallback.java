// Stand-in for the Fyber Offer Wall SDK (not served by the registry): only the members this app calls; starting works,
// the offer wall never has offers to show.
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

public interface RequestCallback extends Callback {
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);
}
