/*
 * Checks and requests the permission to draw over other apps and reports each step as an analytics
 * event. askOverlayPermissionIfNeeded is the main entry: it refreshes the status notification and
 * then either shows the in-app permission dialog, rate-limited by
 * lastOverlayPermissionDialogTimestamp, or runs the caller's callback at once. sentEvent pairs the
 * events: it is set when "ask" is sent and cleared by haveOverlayPermission once the permission is
 * found, which sends "granted" once for that ask.
 */
package com.syverex.SmoreApp.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.valnevio.util.PermissionKt;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.fragments.OverlayPermissionDialog;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;

import java.io.Serializable;

public class PermissionManager implements Serializable {

    private static final int MIN_ELAPSED_TIME_FOR_OVERLAY_DIALOG_SECONDS = 10;
    public static final String OVERLAY_PERMISSION_REQUESTED_EVENT = "settings";
    public static final String OVERLAY_PERMISSION_GRANTED_EVENT = "granted";

    long lastOverlayPermissionDialogTimestamp = 0;
    boolean sentEvent;

    /**
     * MainActivity handles the request itself; any other activity opens the system settings screen
     * for this app and sends the "settings" event.
     */
    public void askOverlayPermission(Activity activity){
        if(activity instanceof MainActivity){
            ((MainActivity) activity).askForOverlayPermission();
        } else {
            activity.startActivity(getOverlayPermissionIntent(activity));
            FirebaseEvents.sendEventOverlayPermission(OVERLAY_PERMISSION_REQUESTED_EVENT);
        }
    }

    public void askOverlayPermissionWithListener(AppCompatActivity activity, ActivityResultLauncher launcher){
        launcher.launch(getOverlayPermissionIntent(activity));
        FirebaseEvents.sendEventOverlayPermission(OVERLAY_PERMISSION_REQUESTED_EVENT);
    }

    public static Intent getOverlayPermissionIntent(Activity activity) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
    }

    public boolean haveOverlayPermission() {
        // Test runs always report the permission as granted.
        if (Smore.sIsTest)
            return true;

        boolean hasPermission = hasOverlayPermission();
        if (hasPermission && sentEvent) {
            sentEvent = false;
            FirebaseEvents.sendEventOverlayPermission(OVERLAY_PERMISSION_GRANTED_EVENT);
        }
        return hasPermission;
    }

    /**
     * Static check that sends no events; up to API 28 the permission counts as held.
     */
    public static boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            return Settings.canDrawOverlays(Smore.getInstance());
        else
            return true;
    }

    /**
     * True once at least 10 seconds have passed since the timestamp; with its initial 0 the first
     * check passes.
     */
    public boolean canAskOverlayPermission() {
        return System.currentTimeMillis() - lastOverlayPermissionDialogTimestamp >= MIN_ELAPSED_TIME_FOR_OVERLAY_DIALOG_SECONDS*1000;
    }

    /**
     * Moves the timestamp a minute into the future, so asking is allowed again 70 seconds from
     * now.
     */
    public void delayAskingOverlayPermission() {
        lastOverlayPermissionDialogTimestamp = System.currentTimeMillis() + 60000;
    }

    /**
     * Returns true when the dialog was shown, and the dialog gets onAllowed. Otherwise it sends
     * the onboarding finish event and runs onAllowed now, even when the permission is missing but
     * was asked for less than 10 seconds ago.
     */
    public boolean askOverlayPermissionIfNeeded(Runnable onAllowed) {
        Smore.getInstance().getNotifications().updatePermanentNotificationIfNecessary();

        FirebaseEvents.setOverlayPermissionProperty(); // first and foremost sets property

        if (!haveOverlayPermission() && canAskOverlayPermission()) {
            if (!sentEvent) {
                sentEvent = true;
                FirebaseEvents.sendEventOverlayPermission("ask");
            }
            lastOverlayPermissionDialogTimestamp = System.currentTimeMillis();
            FlowStack.goTo(OverlayPermissionDialog.newInstance(onAllowed));
            return true;
        }
        else {
            OnBoardingPresenter.sendOnboardingFinishEvent();

            if (onAllowed != null)
                onAllowed.run();
            return false;
        }
    }

    public boolean askOverlayPermissionIfNeeded() {
        return askOverlayPermissionIfNeeded(null);
    }

    public static boolean hasReadPhoneStatePermission() {
        // Below API 31 the permission is treated as held without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return true;
        return PermissionKt.hasPermission(Smore.getInstance(), Manifest.permission.READ_PHONE_STATE);
    }
}
