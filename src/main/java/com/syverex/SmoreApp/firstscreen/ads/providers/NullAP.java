package com.syverex.SmoreApp.firstscreen.ads.providers;

import android.os.Handler;
import android.os.Looper;

import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile;
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider;

/**
 * A null ad provider that always reports a failed fetch, leaving the lockscreen ad slot blank.
 */
public class NullAP implements IAdProvider {
    /**
     * Bound to the main looper so listener callbacks run on the UI thread, as real providers
     * deliver them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void fetchAd(final AdRequestProfile requestProfile, final AdRequestListener listener) {
        // Posting instead of calling directly keeps the callbacks asynchronous, so callers never
        // get them before fetchAd returns.
        mHandler.post(()->{

            listener.onFailure("null ad", "APP_ERROR_NULL_AD");
            // onComplete always follows onFailure, matching the order the other providers use.
            listener.onComplete();
        });
    }
}
