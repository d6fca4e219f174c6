package com.syverex.SmoreApp.firstscreen.ads.providers;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;
import com.syverex.SmoreApp.firstscreen.ads.IAdWrapper;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;

/**
 * Contract for one fetched lockscreen ad: it renders itself into a view, logs its own impressions
 * and clicks, and reports how long it may stay cached and shown.
 */
public interface LockscreenAW extends IAdWrapper{

    void render(Lab465AdView adView, AdRenderListener listener);

    /**
     * This ad should be impression-logged when it is actually shown to the user. This method informs
     * the ad to log an impression with its provider.
     */
    void logImpression();

    /**
     *  This ad should be click-logged when it is clicked on. This method informs
     *  the ad to log a click.
     */
    void logClick();

    /**
     * This is used to determine the minimum time that the ad should remain cached.
     */
    long getMinimumTimeToLiveTimestamp();

    /**
     * Paired with the getter above; callers use it to set the earliest time the cached ad may be
     * dropped.
     */
    void setMinimumTimeToLiveTimestamp(long minimumTimestamp);

    int getLifetimeInSeconds();

    @Nullable
    String getRequestUrl();

    @Nullable
    String getDestinationUrl();

    void destroyAd();

    /**
     * This gets the ad's network-specific unique id; empty by default.
     */
    default String getNetworkUuid() {
        return "";
    }

    /**
     * This is used to return extra debugging details about the ad.
     */
    String getAdDebugReport();
}
