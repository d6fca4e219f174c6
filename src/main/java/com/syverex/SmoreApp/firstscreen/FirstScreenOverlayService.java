/*
 * Runs as a foreground service that turns each screen-off into at most one lock screen launch,
 * passed through a short chain of checks. onCreate goes foreground first, then starts the call
 * watcher, checks charging and queues the ad event work. onStartCommand repeats the foreground
 * call on every start. onScreenOff asks the Preventer about calls, then shouldShowLockscreen, and
 * sets a flag that only onScreenOn clears. onScreenOn also refreshes the weather shown in the
 * permanent notification. The bound activity's reference lives here and is dropped on destroy.
 */
package com.syverex.SmoreApp.firstscreen;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.admediation.manager.AdEventWorker;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.Notifications;
import com.syverex.SmoreApp.helpers.PermissionManager;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.helpers.Weather;
import com.syverex.SmoreApp.livedata.AppUserLiveData;
import com.syverex.SmoreApp.livedata.UserLocation;

/**
 * The lock screen ("first screen overlay") service.
 * <p>
 * {@link OverlayService} receives the system broadcasts and keeps the enabled state; this class
 * runs it in the foreground with the permanent notification, owns the {@link Preventer}, and
 * launches the lock screen activity when the screen goes off, unless the user is in a call,
 * snoozed the lock screen, remote config disabled it or the overlay permission is missing.
 * </p>
 * <p>
 * The lock screen activity ({@link FirstScreenOverlayActivity}) binds to this service and
 * registers itself as {@link #getFsoActivity()} while it exists.
 * </p>
 */
public class FirstScreenOverlayService extends OverlayService {

    public static final String TAG = "FirstScreenOverlayService";

    /**
     * The concrete lock screen activity declared in the manifest. It is started by name so this
     * service does not depend on that class.
     */
    static final String LOCKSCREEN_ACTIVITY = "com.syverex.SmoreApp.firstscreen.LockscreenWChargeActivity";

    /**
     * Created with the service, started in onCreate and stopped in onDestroy; onScreenOff and
     * shouldShowLockscreen read call state from it.
     */
    private final Preventer mPreventer = new Preventer();

    /**
     * Set and cleared by the activity through setFsoActivity; onDestroy also nulls it, so no
     * reference outlives the service.
     */
    @Nullable
    private FirstScreenOverlayActivity mFsoActivity;

    /**
     * Set once the lock screen was launched for the current screen-off period, so it is launched
     * at most once until the screen comes on again.
     */
    private boolean mLaunchedSinceScreenOff = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground before anything else, because a service started with
        // startForegroundService must call startForeground soon or the system stops the app.
        startAsForeground();
        try {
            mPreventer.start();
        } catch (SecurityException e) {
            // Call state needs READ_PHONE_STATE (API 31+); without it calls do not hold the lock
            // screen back.
            DILog.w(TAG, "Preventer not started", e);
        }
        checkChargingStatus();
        AdEventWorker.Factory.enqueueAdEventWorker();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every startForegroundService call must be answered with startForeground.
        startAsForeground();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            // Stopping can throw for the same missing permission as starting, so the failure is
            // only logged and teardown still clears the activity and calls super.
            mPreventer.stop();
        } catch (SecurityException e) {
            DILog.w(TAG, "Preventer not stopped", e);
        }
        mFsoActivity = null;
        super.onDestroy();
    }

    private void startAsForeground() {
        startForeground(Notifications.BACKGROUND_NOTIFICATION,
                Smore.getInstance().getNotifications().getPermanentSmoreNotification());
    }

    /**
     * The lock screen activity while it exists, else null.
     */
    @Nullable
    public FirstScreenOverlayActivity getFsoActivity() {
        return mFsoActivity;
    }

    public void setFsoActivity(@Nullable FirstScreenOverlayActivity activity) {
        mFsoActivity = activity;
    }

    public Preventer getPreventer() {
        return mPreventer;
    }

    public boolean isScreenOn() {
        return getPowerManager().isInteractive();
    }

    /**
     * Starts (or brings to front) the lock screen activity.
     */
    public void launchFSOActivity(Context context) {
        DILog.d(TAG, "launchFSOActivity");
        Intent intent = new Intent();
        intent.setClassName(context, LOCKSCREEN_ACTIVITY);
        // NEW_TASK is required because the context passed in may be the service and not an
        // activity; EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onScreenOff() {
        super.onScreenOff();
        // Runs before the flag test, so the Preventer is told of every screen-off even when no
        // launch follows; it returns true while a call is going on.
        boolean inCall = mPreventer.onScreenOff();
        // Example: the first screen-off launches and sets the flag, and a second screen-off with
        // no screen-on in between skips the launch. Short-circuiting also skips the checks, so
        // nothing is logged for it.
        if (!mLaunchedSinceScreenOff && shouldShowLockscreen(inCall)) {
            launchFSOActivity(this);
            mLaunchedSinceScreenOff = true;
        }
    }

    @Override
    protected void onScreenOn() {
        // Cleared first, so the next screen-off may launch again.
        mLaunchedSinceScreenOff = false;
        // The permanent notification shows the weather at the user's last known location (Weather
        // refreshes at most once an hour).
        UserLocation location = AppUserLiveData.Companion.getUserLocation();
        if (location != null) {
            // addOnCompleteListener fires whether the update succeeded or failed, so the
            // notification is rebuilt either way.
            Weather.getInstance().update(location).addOnCompleteListener(
                    task -> Smore.getInstance().getNotifications().updatePermanentNotification());
        }
        super.onScreenOn();
    }

    /**
     * @param prevented true when the {@link Preventer} says the user is in a call
     */
    private boolean shouldShowLockscreen(boolean prevented) {
        // Checks run in a fixed order and the first that applies names the reason, so a call
        // outranks remote config, which outranks snooze, which outranks the overlay permission.
        // Only a non-null reason blocks the launch; when prevented is true, the text comes from
        // mPreventer.check().
        String reason = null;
        if (prevented) {
            reason = mPreventer.check();
        } else if (FirebaseRemoteConfigHelper.Companion.isLockscreenDisabled()) {
            reason = "disabled by remote config";
        } else if (Snooze.getInstance().isSnoozed()) {
            reason = "snoozed";
        } else if (!PermissionManager.hasOverlayPermission()) {
            reason = "no overlay permission";
        }
        if (reason != null) {
            DILog.d(TAG, "lock screen not shown: " + reason);
            return false;
        }
        return true;
    }
}
