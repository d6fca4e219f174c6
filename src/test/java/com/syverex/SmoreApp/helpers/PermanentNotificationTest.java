package com.syverex.SmoreApp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The permanent notification: the user's points, and its snooze/resume buttons through SnoozeNotificationReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PermanentNotificationTest {
    @Test
    public void showsPointsAndSnoozeButtons() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        identity.setPointCount(120);
        Smore.getInstance().initializeAppUser("token-1", identity, "login");

        Notification notification = Smore.getInstance().getNotifications().getPermanentSmoreNotification();
        assertEquals("Your points: 120", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Snooze 1h", notification.actions[0].title.toString());
    }

    @Test
    public void buttonsSnoozeAndResumeThroughTheReceiver() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        // the explanatory dialog was ticked away, so the buttons go to the receiver
        Smore.getInstance().getSharedPreferencesSmore().edit().putBoolean("snooze_dialog_seen", true).commit();
        Notification notification = Smore.getInstance().getNotifications().getPermanentSmoreNotification();

        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Snooze.getInstance().isSnoozed());
        Notification updated = Notifications.getLastSmoreNotification();
        assertEquals("Resume Ads", updated.actions[0].title.toString());

        updated.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Snooze.getInstance().isSnoozed());
    }
}
