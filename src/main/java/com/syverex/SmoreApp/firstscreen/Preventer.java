/*
 * Decides whether the first-screen overlay should be held back, and steers that overlay from
 * phone, proximity-sensor and display events. start() registers a call-state listener, records the
 * network operator name, turns proximity sensing on or off from settings, and registers a display
 * listener; stop() undoes each registration. check() gives "in call" while the telephony state is
 * not idle, and onScreenOn/onScreenOff return true whenever that reason is non-empty. The
 * registered overlay activity is told when a call ends, is moved to the back on a near reading
 * while the display is off, and is relaunched through its overlay service on a far reading.
 * Display changes use up pending near readings and log quick near-then-display-change pairs into
 * two fixed arrays.
 */
package com.syverex.SmoreApp.firstscreen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.DILog;

import timber.log.Timber;

/**
 * Class for implementing the "prevent" part of DID
 *
 * Current implementation deals with detecting when user is on the phone to
 * prevent DID from running
 */

public class Preventer {
    private static final String TAG = "Preventer";

    /**
     * Written by the call-state listener on every state change and read by check(), so check()
     * reflects the latest telephony callback.
     */
    private boolean inCall = false;

    private FirstScreenOverlayActivity mFirstScreenOverlayActivity;
    /**
     * The listener objects are kept in fields so that stop() and wantProximityDetection()
     * unregister the same instances they registered.
     */
    private PhoneStateListener mPhoneStateListener = new FSOPhoneStateListener();
    private SensorEventListener mSensorEventListener = new FSOSensorEventListener();
    private DisplayManager.DisplayListener mDisplayListener = new FSODisplayEventListener();

    private long mCallEndedTimeStamp;

    // used for tracking proximity of screen near events
    private int gotProximity;
    /**
     * gotProximity counts near readings not yet matched by a display change; gotProximityOff is
     * the number of filled slots in the two arrays below.
     */
    private long proximityNearTimeStamp;
    private long proximityFarTimeStamp;
    private int gotProximityOff;
    private long displayTimeStamp;
    /**
     * Parallel arrays of capacity 10, but the guard in onDisplayChanged admits a new entry only
     * while gotProximityOff + 1 < 10, so at most 9 entries are stored.
     */
    private String [] proximityCause = new String [10];
    private long [] proximityTimeStamp = new long [10];

    private boolean currentProximity;

    /**
     * Starts at 0, so the first far reading always passes the 5-second relaunch check.
     */
    private long lastLaunchTimeStamp;

    /**
     * Mirrors whether the sensor listener is registered; wantProximityDetection compares against
     * it to avoid registering twice.
     */
    private boolean mProximityDetection = false;
    /**
     * Only updated by changes to display 0, so it reads false until the first such change arrives.
     */
    private boolean mDisplayOn;

    private String mCarrier = "";

    private String mReason = "";

    /**
     * Starts listening for phone call state, proximity and display changes
     */
    public void start() {

        Context context = Smore.getInstance().getApplicationContext();
        TelephonyManager telephonyManager =
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // The operator name must be read before checkWantProximity(), because the carrier-specific
        // setting compares against mCarrier.
        mCarrier = telephonyManager.getNetworkOperatorName();
        Smore.getInstance().getFirebaseAuthentication().setExtraUserProperty ("carrier", mCarrier);

        checkWantProximity();

        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        displayManager.registerDisplayListener(mDisplayListener, null);
        Smore.getInstance().setFsoPreventer(this);
    }

    public void stop() {
        Context context = Smore.getInstance().getApplicationContext();
        TelephonyManager telephonyManager =
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);

        SensorManager sensorManager;
        sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(mSensorEventListener);
        // Cleared after unregistering so that a later wantProximityDetection(true) registers the
        // listener again instead of returning early.
        mProximityDetection = false;

        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        displayManager.unregisterDisplayListener(mDisplayListener);
        Smore.getInstance().removeFsoPreventer(this);
    }

    void checkWantProximity () {

        // The setting is lower-cased: its carrier value enables sensing only when the operator
        // name starts with that text, ignoring case; "always" enables it; any other value disables
        // it.
        String method = Smore.getInstance().getSettings().getProximityMethod().toLowerCase();
        if (method.equals("verizon")) {
            if (mCarrier.toLowerCase().startsWith("verizon")) {
                wantProximityDetection(true);
            } else {
                wantProximityDetection(false);
            }
        } else {
            if (method.equals("always")) {
                wantProximityDetection(true);
            } else {
                wantProximityDetection(false);
            }
        }
    }

    public void wantProximityDetection (boolean wantIt) {
        // Same state requested again: nothing to do, which keeps repeated settings checks from
        // stacking sensor registrations.
        if (mProximityDetection == wantIt) {
            return;
        }
        SensorManager sensorManager;
        Context context = Smore.getInstance().getApplicationContext();
        sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Tests the old flag, so a request for true reaches the register branch and a request for
        // false reaches the unregister branch.
        if (mProximityDetection) {
            sensorManager.unregisterListener(mSensorEventListener);
        } else {
            sensorManager.registerListener(mSensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        }
        mProximityDetection = wantIt;
    }

    /**
     * Check if DID should be suppressed due to user being on call
     * @return a String describing why DID should be suppressed, or empty String if it shouldn't be
     */
    public String check() {
        Timber.d("Preventer check: isUserInCall %s", inCall);

        if (inCall) {
            return "in call";
        } else {
            return "";
        }
    }

    public void registerWithPreventer(FirstScreenOverlayActivity overlayActivity) {
        mFirstScreenOverlayActivity = overlayActivity;
    }

    public void unregisterFromPreventer(FirstScreenOverlayActivity overlayActivity) {
        // Only clears the reference when the same activity unregisters, so a late call from an
        // older activity cannot detach a newer one.
        if (mFirstScreenOverlayActivity == overlayActivity) {
            mFirstScreenOverlayActivity = null;
        }
    }

    public boolean onScreenOff() {

        // Recovers counters left nonzero; for example, with a near reading at 1000 ms and
        // screen-off at 12000 ms, 11000 exceeds 10000 and both counters reset to 0.
        if (gotProximityOff > 0 || gotProximity > 0) {
            // If we get these out of sync, this will at least keep from locking up
            if (System.currentTimeMillis() - proximityNearTimeStamp > 10000L) {
                gotProximity = 0;
                gotProximityOff = 0;
            }
        }

        String preventReason = check();

        // True means the overlay should be prevented; only the call state decides this.
        return !preventReason.isEmpty();

    }

    public boolean onScreenOn() {

        String preventReason = check();
        return !preventReason.isEmpty();

    }

    public String getReason () {
        return mReason;
    }

    private class FSOPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);

            // Ringing and off-hook both count as in call; only the idle state clears it.
            inCall = (state != TelephonyManager.CALL_STATE_IDLE);

            DILog.d(TAG, "onCallStateChanged " + state + " " + incomingNumber);

            // inCall is updated even with no activity registered, but the end time and
            // onCallEnded() are only recorded when an activity is attached.
            if (mFirstScreenOverlayActivity != null) {
                if (!inCall) {
                    mCallEndedTimeStamp = System.currentTimeMillis();
                    mFirstScreenOverlayActivity.onCallEnded();
                }
            }

        }
    };

    private class FSOSensorEventListener implements SensorEventListener {
        public FSOSensorEventListener() {
        }

        public void onSensorChanged(SensorEvent event) {
            // Drops readings that arrive after sensing has been switched off.
            if (!mProximityDetection) {
                return;
            }

            // A reading of exactly 0 is treated as near; any other value is treated as far.
            if (event.values[0] == 0) { // near
                proximityNearTimeStamp = System.currentTimeMillis();
                gotProximity++;
                currentProximity = true;
                if (!mDisplayOn) {
                    if (mFirstScreenOverlayActivity != null) {
                        mFirstScreenOverlayActivity.moveToBack(true);
                    }
                }
            } else {
                proximityFarTimeStamp = System.currentTimeMillis();
                currentProximity = false;
                if (!mDisplayOn && mFirstScreenOverlayActivity != null) {
                    // screen is off, but overlay activity still believes its on
                    // probably we got near proximity when off ... user moved phone
                    // away from ear within the 0.25 sec timeout.
                    // Since we have far event, lets launch again.
                    if (!mFirstScreenOverlayActivity.getOverlayService().isScreenOn()) {
                        // Allows at most one relaunch per 5 seconds: after a launch at 1000 ms, a
                        // far reading at 5500 ms is skipped, while one at 6001 ms relaunches and
                        // becomes the new launch time.
                        if (proximityFarTimeStamp > (lastLaunchTimeStamp + 5000L)) {
                            // we are far and the window just hasn't closed yet.
                            // Probably there was a display on event a while ago
                            mFirstScreenOverlayActivity.getOverlayService().launchFSOActivity(mFirstScreenOverlayActivity.getApplicationContext());
                            lastLaunchTimeStamp = proximityFarTimeStamp;
                        }
                    }
                }
            }
        }

        public void onAccuracyChanged (Sensor sensor, int accuracy) {
            ;
        }

    }

    private class FSODisplayEventListener implements DisplayManager.DisplayListener {
        @Override
        public void onDisplayRemoved(int displayId) {

        }

        @Override
        public void onDisplayChanged(int displayId) {

            // Only display id 0, the default display, is tracked.
            if (displayId != 0) {
                return;
            }

            Context context = Smore.getInstance().getApplicationContext();
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Reset first so that any state other than STATE_ON, such as off or doze, leaves the
            // display counted as off.
            mDisplayOn = false;

            if (displayManager.getDisplay(displayId).getState() == Display.STATE_ON) {
                mDisplayOn = true;
            }

            if (gotProximity > 0 || currentProximity == true) {
                long timeout;

                displayTimeStamp = System.currentTimeMillis();

                if (currentProximity == true) {
                    // non blocking mode for this
                    timeout = 0;
                } else {
                    // Time from the last near reading to this display change; for example, near at
                    // 1000 ms and a change at 1180 ms gives 180, which is under 250 and gets
                    // logged as "proximity off 180".
                    timeout = displayTimeStamp - proximityNearTimeStamp;
                }

                if (timeout < 250) {
                    if ((gotProximityOff + 1) < proximityCause.length) {
                        gotProximityOff++;
                        proximityCause[gotProximityOff - 1] = "proximity off " + timeout;
                        proximityTimeStamp[gotProximityOff - 1] = displayTimeStamp;
                    }
                }

                // Each handled display change uses up one pending near reading.
                gotProximity--;
            }
        }

        @Override
        public void onDisplayAdded(int displayId) {

        }
    };

    /**
     * Drops entries older than 2 seconds from the front by shifting the arrays left, and returns
     * true once the oldest remaining entry is under 2 seconds old; with entries at now-3000 and
     * now-500, the first is dropped and the result is true.
     */
    private boolean checkLastProximityOff() {

        boolean lastOff = false;

        long now = System.currentTimeMillis();

        while (gotProximityOff > 0) {
            if ((now - proximityTimeStamp[0]) < 2000) {
                lastOff = true;
                break;
            }

            for (int i = 1; i < gotProximityOff; i++) {
                proximityTimeStamp[i - 1] = proximityTimeStamp[i];
                proximityCause[i - 1] = proximityCause[i];
            }

            gotProximityOff--;
        }

        return lastOff;
    }
}
