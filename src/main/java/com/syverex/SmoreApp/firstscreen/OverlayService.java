package com.syverex.SmoreApp.firstscreen;

import android.app.ActivityManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.ChargingScreenPreferences;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.IntentHelperKt;
import com.syverex.SmoreApp.helpers.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * This service tracks system actions for the overlay screens.
 * <p>
 *     It receives screen, user present, package and power broadcasts
 *     and forwards them to the registered listeners.
 * </p>
 * <p>
 *     It also provides a way for the activity to bind to this service
 *     to allow communication between them.
 * </p>
 * <p>
 *     To begin tracking actions the service must be enabled with
 *     {@code mService.setEnabled(true)}.
 * </p>
 */
public abstract class OverlayService extends Service {

    public static final String TAG = "OverlayService";

    /**
     * Delay between checks in milliseconds.
     */
    private static final int DELAY_TO_SHOW_CHARGING_SCREEN = 500; // 0.5 seconds
    /**
     * 1200 attempts × 500 ms = 600 s, which is the 10 minutes in the comment.
     */
    private static final int ATTEMPTS_TO_SHOW_CHARGING_SCREEN = 1200; // 10 minutes

    private final IBinder mBinder = new OverlayBinder();

    private ActionReceiver mActionReceiver;
    private boolean mEnabled = false;
    private boolean mAppSuspended = false;
    private final MutableLiveData<Boolean> chargingLiveData = new MutableLiveData<>(false);

    private List<OverlayActionListener> mActionListeners = new ArrayList<>();

    public LiveData<Boolean> getChargingLiveData() {
        return chargingLiveData;
    }

    public class OverlayBinder extends Binder {

        public OverlayService getService() {
            return OverlayService.this;
        }
    }

    /**
     * Interface obtains the overlay updates
     */
    public interface OverlayActionListener {

        void onUserPresent();
        void onScreenOn();
        void onScreenOff();
        void onPowerConnected();
        void onPackageReplaced();
        void finishScreen();
    }

    /**
     * Matches on the class name among the services reported by ActivityManager. On newer platforms
     * that list may hold only this app's own services.
     */
    private static boolean isOverlayServiceRunning(Context context, Class<? extends OverlayService> serviceClass) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts {@link FirstScreenOverlayService} unless it is already running.
     */
    public static void startOverlayService(Context context) {

        // This avoids a repeated foreground-service start while an instance is already running.
        if(!isOverlayServiceRunning(context, FirstScreenOverlayService.class)) {
            DILog.d(TAG, "startOverlayService: service was not running, start it!");
            startServiceWithAction(context, null);
        }
    }

    /**
     * Starts the service as a foreground service from {@code SDK >= 26}. On {@code SDK >= 31}
     * the start may be refused in the background, which is only logged.
     */
    private static void startServiceWithAction(Context context, String action) {

        Intent intent = new Intent(action, null, context.getApplicationContext(),
                FirstScreenOverlayService.class);
        // From API 31 a background foreground-service start throws. The exception is caught so
        // that callers such as the receiver do not crash.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                context.startForegroundService(intent);
            } catch (ForegroundServiceStartNotAllowedException exception) {
                DILog.w(TAG, "startServiceWithAction: condition not met to start on foreground");
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        DILog.d(TAG, "onBind: intent: " + intent.getAction());
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        DILog.d(TAG, "onUnbind: intent: " + intent.getAction());
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {

        /*
         * The 'enabled' state should persist between service/app restarts. If this information is
         * not yet stored it defaults to disabled
         */
        setEnabled(Smore.getInstance().getSharedPreferencesSmore()
                .getBoolean("overlay_enabled", false));

        /*
         * Create the receiver to act on system actions
         */
        mActionReceiver = new ActionReceiver(OverlayService.this);
        // The receiver is registered at runtime because screen on/off broadcasts are not delivered
        // to manifest-declared receivers.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // The suspend and unsuspend actions only exist from API 28.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            intentFilter.addAction(Intent.ACTION_MY_PACKAGE_SUSPENDED);
            intentFilter.addAction(Intent.ACTION_MY_PACKAGE_UNSUSPENDED);
        }
        IntentHelperKt.registerReceiverExported(this, mActionReceiver, intentFilter);

        super.onCreate();
    }

    protected void checkChargingStatus(){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so a null receiver returns the last broadcast without
        // registering anything.
        Intent batteryStatus = IntentHelperKt.registerReceiverNotExported(Smore.getInstance(), null, ifilter);

        // NOT_CHARGING also counts as charging here, as does FULL. The status defaults to -1,
        // which matches none of them.
        boolean charging = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING ||
                batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_FULL ||
                batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_NOT_CHARGING;

        Timber.d(" Battery "+charging);
        // postValue delivers the value later on the main thread, so getValue right after this may
        // still return the old value.
        this.chargingLiveData.postValue(Util.isChargingModeEnabled() && charging);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start with no intent or no action, such as a sticky restart, only keeps the service
        // alive.
        if(intent == null || intent.getAction() == null) {
            DILog.d(TAG, "onStartCommand: initial!");
            return START_STICKY;
        }

        final String action = intent.getAction();
        DILog.d(TAG, "onStartCommand: " + action + " flags:" + flags + " startId:" + startId);
        if(action.contentEquals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            DILog.d(TAG, "onStartCommand: PACKAGE REPLACED");
            onPackageReplaced();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        unregisterReceiver(mActionReceiver);
        mActionReceiver = null;
        super.onDestroy();
    }

    /**
     * Listeners manipulation methods
     * --------------------------------------------------------------------------------------------
     */

    public void addActionListener(OverlayActionListener listener) {

        // Duplicates are rejected, so each listener gets every event exactly once.
        if(!mActionListeners.contains(listener)) {
            mActionListeners.add(listener);
        } else {
            DILog.d(TAG, "addActionListener: listener already added, ignoring");
        }
    }

    public void removeActionListener(OverlayActionListener listener) {

        if(mActionListeners.contains(listener)) {
            mActionListeners.remove(listener);
        } else {
            DILog.d(TAG, "removeActionListener");
        }
    }

    public List<OverlayActionListener> getActionListeners() {
        return mActionListeners;
    }

    /**
     * Receives the system broadcasts and forwards them to the {@link OverlayService} it holds,
     * or starts {@link FirstScreenOverlayService} with the action when there is no service.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private WeakReference<OverlayService> serviceWeakReference;

        public ActionReceiver() {
        }

        /**
         * A null service leaves the reference null, so this receiver then only starts the service.
         */
        public ActionReceiver(OverlayService service) {

            if (service == null) {
                this.serviceWeakReference = null;
            } else {
                this.serviceWeakReference = new WeakReference<>(service);
            }
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {

            final String action = intent.getAction();
            DILog.d(TAG, "ActionReceiver.onReceive: action=" + action);

            /*
             * Without a service reference this receiver can only start the service with the
             * received action
             */
            if(serviceWeakReference == null) {
                startServiceWithAction(context, action);
                return;
            }

            final OverlayService service = serviceWeakReference.get();
            if (service == null) {
                DILog.d(TAG, "ActionReceiver.onReceive: lost service");

                /*
                 * The service was killed, start it again with the received action.
                 */
                startServiceWithAction(context, action);
                return;
            }

            // The null check comes after the service checks, because a null action can still be
            // passed to startServiceWithAction.
            if(action == null) {
                return;
            }

            /*
             * Here we can assume the service exists. Actions are only forwarded while the service
             * is enabled.
             */

            if(action.contentEquals(Intent.ACTION_MY_PACKAGE_UNSUSPENDED)) {
                service.setAppSuspended(false);
                service.setEnabled(true);
            }
            if(!service.mEnabled) {
                DILog.d(TAG, "ActionReceiver.onReceive: service not enabled");
                return;
            }

            // After boot, the service is re-started as a foreground service rather than the event
            // being forwarded to listeners.
            if(action.contentEquals(Intent.ACTION_BOOT_COMPLETED)) {
                DILog.d(TAG, "ActionReceiver.onReceive: starting service after boot");
                startServiceWithAction(context, action);
                return;
            }

            // A failing listener is logged, and the exception does not escape onReceive.
            try {
                if (action.contentEquals(Intent.ACTION_USER_PRESENT)) {
                    service.onUserPresent();
                } else if (action.contentEquals(Intent.ACTION_SCREEN_ON)) {
                    service.onScreenOn();
                } else if (action.contentEquals(Intent.ACTION_SCREEN_OFF)) {
                    service.onScreenOff();
                } else if (action.contentEquals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
                    service.onPackageReplaced();
                } else if (action.contentEquals(Intent.ACTION_POWER_CONNECTED)) {
                    service.onPowerConnected();
                } else if (action.contentEquals(Intent.ACTION_POWER_DISCONNECTED)) {
                    service.onPowerDisconnected();
                } else if (action.contentEquals(Intent.ACTION_MY_PACKAGE_SUSPENDED)) {
                    service.setAppSuspended(true);
                    service.setEnabled(false);
                }
            }catch (Exception e){
                Timber.e(e,"Exception sending actions");
            }

        }
    }

    protected void onUserPresent() {

        for(OverlayActionListener listener : mActionListeners) {
            listener.onUserPresent();
        }
    }

    protected void onScreenOn() {

        for(OverlayActionListener listener : mActionListeners) {
            listener.onScreenOn();
        }
    }

    protected void onScreenOff() {

        for(OverlayActionListener listener : mActionListeners) {
            listener.onScreenOff();
        }

        /*
         * While charging, keep checking so the Charging Screen can be shown even if the user
         * never unlocked the screen.
         */

        if(isCharging()) {
            displayScreenOnlyIfSecured(ATTEMPTS_TO_SHOW_CHARGING_SCREEN);
        }
    }

    protected void onPackageReplaced() {

        for(OverlayActionListener listener : mActionListeners) {
            listener.onPackageReplaced();
        }
    }

    protected void onFinishScreen() {

        for(OverlayActionListener listener : mActionListeners) {
            listener.finishScreen();
        }
    }

    protected void onPowerConnected() {
        // The feature and mode flags are checked on every connect. If either is off, the charging
        // state is forced to false and listeners are not told.
        if(Util.isChargingModeEnabled() && ChargingScreenPreferences.Companion.isFeatureOn()) {
            Timber.d("Power Connected");
            this.chargingLiveData.postValue(true);
            for (OverlayActionListener listener : mActionListeners) {
                listener.onPowerConnected();
            }
        }else{
            this.chargingLiveData.postValue(false);
        }
    }

    protected void onPowerDisconnected() {
        Timber.d("Power Disconnected");
        this.chargingLiveData.postValue(false);
    }
    /*
     * These are helper methods.
     */

    public boolean isEnabled() {

        return mEnabled;
    }

    public PowerManager getPowerManager() {

        return (PowerManager) getSystemService(Context.POWER_SERVICE);
    }

    public KeyguardManager getKeyguardManager() {

        return (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * A suspended app always stores false, whatever the caller asked, and the stored value is what
     * onCreate restores.
     */
    public void setEnabled(boolean enabled) {

        mEnabled = enabled && !mAppSuspended;
        SharedPreferences.Editor editor = Smore.getInstance().getSharedPreferencesSmore().edit();
        editor.putBoolean("overlay_enabled", mEnabled);
        editor.apply();
    }

    /**
     * Callers must set this before setEnabled, since setEnabled reads it.
     */
    public void setAppSuspended(boolean suspended) {

        mAppSuspended = suspended;
    }

    public boolean isCharging(){
        // Unboxing getValue is safe only because the LiveData starts at false and is only posted
        // non-null values.
        return Util.isChargingModeEnabled() && chargingLiveData.getValue() && ChargingScreenPreferences.Companion.isFeatureOn();
    }

    /**
     * While the screen is off, checks again after a delay. As long as the keyguard is secure but
     * not locked it retries, up to the given number of attempts; otherwise it notifies the
     * listeners of the screen-off once more.
     */

    private void displayScreenOnlyIfSecured(int attempts) {
        // Checks stop once the screen is interactive or the attempts reach 0.
        if(!getPowerManager().isInteractive()) {
            if (attempts > 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    // A secure but unlocked keyguard means the lock has not engaged yet, so the
                    // check is retried. Otherwise the listeners get the screen-off event again.
                    if (getKeyguardManager().isKeyguardSecure() && !getKeyguardManager().isKeyguardLocked()) {
                        next(attempts);
                    } else {
                        for (OverlayActionListener listener : mActionListeners) {
                            listener.onScreenOff();
                        }
                    }
                }, DELAY_TO_SHOW_CHARGING_SCREEN);
            }
        }
    }

    private void next(int attempts){
        displayScreenOnlyIfSecured(attempts - 1);
    }

}
