package com.syverex.SmoreApp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService;
import com.syverex.SmoreApp.livedata.AppUserLiveData;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.network.ApiModulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Date;
import java.util.Locale;

/**
 * The permanent notification: the user's points and the weather, and its snooze/resume buttons through
 * SnoozeNotificationReceiver.
 */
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

        // the lock-screen service, at screen on, adds the weather at the user's last known location (as the integrity
        // check stored it), from the weather service's stand-in
        SmoreServer server = AppLauncher.startServer();
        AppUserLiveData.Companion.setUserLocation(40.7, -74.0);
        Smore.getInstance().getSharedPreferencesSmore().edit().putBoolean("overlay_enabled", true).commit();
        Robolectric.buildService(FirstScreenOverlayService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppLauncher.idleUntil(() -> "Your points: 120 | Weather: 68°".equals(
                Notifications.getLastSmoreNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // the stations are looked up at the location as it was set, to its third decimal
        assertTrue(server.requests.toString(), server.requests.contains("GET /points/40.700,-74.000/stations"));
        server.stop();
    }

    @Test
    public void weatherIsFoundWhereDecimalsAreWrittenWithAComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AppLauncher.startProviders();
            SmoreServer server = AppLauncher.startServer();
            Weather weather = new Weather();
            weather.update(40.7, -74.0);
            AppLauncher.idleUntil(() -> weather.getTemperature() != null);
            assertEquals(68.0, weather.getTemperature(), 0.5);
            server.stop();
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void buttonsSnoozeAndResumeThroughTheReceiver() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        String uuid = server.accountOfToken(AppLauncher.signIn(server, "user@example.com")).uuid;
        ApiModulator.INSTANCE.initialize(); // as the main activity does at start
        ShadowSettings.setCanDrawOverlays(true);
        // the explanatory dialog was ticked away, so the buttons go to the receiver
        Smore.getInstance().getSharedPreferencesSmore().edit().putBoolean("snooze_dialog_seen", true).commit();
        Notification notification = Smore.getInstance().getNotifications().getPermanentSmoreNotification();

        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Snooze.getInstance().isSnoozed());
        Notification updated = Notifications.getLastSmoreNotification();
        assertEquals("Resume Ads", updated.actions[0].title.toString());
        // the server keeps the pause: an app that asks it (as a start with no snooze stored does) stays snoozed
        AppLauncher.idleUntil(() -> server.requests.contains("POST /identity/" + uuid + "/lock-screen-pause"));
        Snooze.getInstance().setUntil(new Date());
        Snooze.getInstance().updateFromServer();
        AppLauncher.idleUntil(() -> Snooze.getInstance().isSnoozed());

        updated.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Snooze.getInstance().isSnoozed());
        server.stop();
    }
}
