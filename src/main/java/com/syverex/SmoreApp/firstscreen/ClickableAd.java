package com.syverex.SmoreApp.firstscreen;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW;

import timber.log.Timber;

/**
 * Base of the lock screen ad wrappers that handle their own clicks (CMS picture/HTML, inBrain,
 * Valnevio web ads, ironSource banner).
 * <p>
 * It keeps the render listener given to {@link #setRenderListener}, so a click seen by the ad
 * ({@link #onClick()}) is logged and passed on to whoever rendered it, and it holds the cache
 * expiry and the minimum time to live that {@link LockscreenAW} asks for.
 * </p>
 */
public abstract class ClickableAd implements LockscreenAW {

    /** How long a fetched ad stays usable when nothing else sets its expiry: one hour. */
    protected static final long DEFAULT_CACHE_TIME_MILLIS = 60 * 60 * 1000L;

    /** Time (ms since epoch) after which the ad is expired; subclasses may set it themselves. */
    protected long mCacheExpirationTimestamp = System.currentTimeMillis() + DEFAULT_CACHE_TIME_MILLIS;

    /**
     * Set and read only through the LockscreenAW accessors; it stays 0 until a caller sets it.
     */
    private long mMinimumTimeToLiveTimestamp;

    @Nullable
    private AdRenderListener mRenderListener;

    /**
     * The listener of the current render; {@link #onClick()} reports clicks to it.
     */
    public void setRenderListener(@Nullable AdRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Called by the ad when the user clicked it: logs the click and tells the render listener.
     */
    public void onClick() {
        logClick();
        // The field is read once, so the null check and the call use the same listener even if
        // destroyAd() clears it in between.
        AdRenderListener listener = mRenderListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void logImpression() {
        Timber.d("logImpression: %s", getNetworkName());
    }

    @Override
    public void logClick() {
        Timber.d("logClick: %s", getNetworkName());
    }

    /**
     * Starts the default cache window again from now. Subclasses with their own expiry (a date
     * from the ad server, for example) override this.
     */
    @Override
    public void startCacheExpiration(String network) {
        // The network argument plays no part here; every call restarts the full one-hour window.
        mCacheExpirationTimestamp = System.currentTimeMillis() + DEFAULT_CACHE_TIME_MILLIS;
    }

    @Override
    public boolean isExpired() {
        // Strictly later, so an ad is still usable at exactly its expiry time.
        return System.currentTimeMillis() > mCacheExpirationTimestamp;
    }

    @Override
    public long getExpirationTimestamp() {
        return mCacheExpirationTimestamp;
    }

    @Override
    public long getMinimumTimeToLiveTimestamp() {
        return mMinimumTimeToLiveTimestamp;
    }

    @Override
    public void setMinimumTimeToLiveTimestamp(long minimumTimestamp) {
        mMinimumTimeToLiveTimestamp = minimumTimestamp;
    }

    /**
     * Drops the render listener, so a destroyed ad reports no more clicks.
     */
    @Override
    public void destroyAd() {
        // The expiry timestamps are left as they are; only click reporting stops.
        mRenderListener = null;
    }
}
