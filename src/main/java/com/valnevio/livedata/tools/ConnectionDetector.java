/*
 * Answers connectivity questions from the shared NetworkHelper singleton. Each call first
 * initializes the helper with the given context, then tests the class of its current NetworkType.
 */
package com.valnevio.livedata.tools;

import android.content.Context;

import com.valnevio.network_helper.NetworkHelper;
import com.valnevio.network_helper.NetworkType;

public class ConnectionDetector {

    private static final String TAG = ConnectionDetector.class.getSimpleName();

    private static final NetworkHelper networkHelper = NetworkHelper.INSTANCE;

    public static boolean isConnectedToInternet(Context context) {
        networkHelper.initialize(context);
        // True for any network type that is not a NetworkType.NONE instance.
        return !(networkHelper.getNetworkType() instanceof NetworkType.NONE);
    }

    public static boolean isConnectedToWiFi(Context context) {
        // A null context is rejected here with IllegalStateException before the helper is touched.
        if (context == null) {
            throw new IllegalStateException("Context should not be null");
        }
        networkHelper.initialize(context);
        // Wi-Fi counts whether it is reached directly or through a VPN.
        return networkHelper.getNetworkType() instanceof NetworkType.WIFI ||
                networkHelper.getNetworkType() instanceof NetworkType.VPN.WIFI;
    }

    /**
     * @param context - to get connectivity manager
     * @return true if connect to cellular (mobile) internet
     */
    public static boolean isConnectedToMobile(Context context) {
        if (context == null) {
            throw new IllegalStateException("Context should not be null");
        }
        networkHelper.initialize(context);
        // Mobile counts whether it is reached directly or through a VPN.
        return networkHelper.getNetworkType() instanceof NetworkType.MOBILE ||
                networkHelper.getNetworkType() instanceof NetworkType.VPN.MOBILE;
    }


}
