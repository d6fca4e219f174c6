// Stand-in for AppsFlyer's licence-check library (com.appsflyer:lvl, not served by the registry), which the AppsFlyer SDK
// calls when it logs an event: like the Play licensing stand-in, it never confirms a licence.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long timestamp, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licensing service"));
    }
}
