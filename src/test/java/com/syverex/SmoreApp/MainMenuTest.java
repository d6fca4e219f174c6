/*
 * Signs in a user locally and drives the running launcher activity in two ways. First it delivers
 * three app-scheme links through openLink and checks the settings screen each one starts. Then it
 * checks the options menu: item visibility follows the current settings, each item's action is
 * checked, and the API-down item is toggled twice. The activity started at launch is cleared
 * first, so every started-activity check sees only what the step before it started.
 */
package com.syverex.SmoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.AboutFragment;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * BaseMainActivity's permission shortcuts (deep links to the system settings screens) and its options menu, on the
 * running launcher activity of a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void shortcutsOpenSystemSettingsAndMenuItemsDoWhatTheyName() throws Exception {
        AppLauncher.startProviders();
        // The overlay permission counts as granted, so the start does not stop at a request for
        // it.
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        // The first argument takes the access token; a user with an identity makes the launch a
        // returning user's start.
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Ten seconds of main-looper time lets delayed start-up work run before any check.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        MainActivity activity = running.get();
        // Without this, the first getNextStartedActivity in openLink could return an activity
        // started during launch instead of the settings screen the link opened.
        shadowOf(app).clearNextStartedActivities();
        // The details and overlay screens name the app through this data URI, for example
        // "package:" followed by the package name.
        Uri appPackage = Uri.parse("package:" + app.getPackageName());

        // The notification settings screen names the app through the EXTRA_APP_PACKAGE extra, not
        // through the data URI the other two screens use.
        Intent notifications = openLink(running, "enable_push_notifications");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        Intent details = openLink(running, "android_app_settings");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(appPackage, details.getData());
        Intent overlay = openLink(running, "enable_lockscreen");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals(appPackage, overlay.getData());

        Menu menu = shadowOf((Activity) activity).getOptionsMenu();
        // The expected visibility is read from the settings at check time, so the test holds
        // whether the flag is on or off.
        assertEquals(Smore.getInstance().getSettings().getFeedbackEnabled(), menu.findItem(R.id.action_feedback).isVisible());
        assertEquals(Smore.getInstance().getSettings().getSupportEnabled(), menu.findItem(R.id.action_support).isVisible());
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf((Activity) activity).clickMenuItem(R.id.action_overlay));
        Intent fromMenu = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, fromMenu.getAction());
        assertEquals(appPackage, fromMenu.getData());
        // These items change FlowStack's current fragment through posted work, so the looper is
        // idled before each check. The assertion message is the fragment's string form, so a
        // failure shows what was on top.
        shadowOf((Activity) activity).clickMenuItem(R.id.action_about);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(FlowStack.getCurrentFragment()), FlowStack.getCurrentFragment() instanceof AboutFragment);
        shadowOf((Activity) activity).clickMenuItem(R.id.action_prefs);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(FlowStack.getCurrentFragment()), FlowStack.getCurrentFragment() instanceof DialogAlertFragmentD);
        // The crash item's exception escapes through the click, so the test passes only if it
        // propagates.
        assertThrows(RuntimeException.class, () -> shadowOf((Activity) activity).clickMenuItem(R.id.action_crash));

        // API Down: the app's requests answer as in server maintenance; again: they go out to the server
        Request request = new Request.Builder().url(Smore.getInstance().getSmoreApiUrl() + "setting").build();
        // The first click turns API-down on. From then on, a request on the app's own HTTP client
        // is answered with 503 and a body holding code 10000, without reaching any server.
        shadowOf((Activity) activity).clickMenuItem(R.id.action_api_down);
        try (Response response = Smore.getInstance().getRestClient().getHttpClient().newCall(request).execute()) {
            assertEquals(503, response.code());
            assertTrue(response.body().string().contains("\"code\":10000"));
        }
        // The second click turns it off again. This test starts no server, so the request now goes
        // out and fails with an IOException.
        shadowOf((Activity) activity).clickMenuItem(R.id.action_api_down);
        assertThrows(IOException.class, () -> Smore.getInstance().getRestClient().getHttpClient().newCall(request).execute());
    }

    /** Delivers an app-scheme link to the running singleTask launcher and returns the activity it started. */
    private static Intent openLink(ActivityController<MainActivity> running, String action) {
        // The pause, new intent and resume cycle is the path a singleTask activity on top takes
        // when a link arrives for it.
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smore://" + action))).resume().postResume();
        // Two seconds of looper time let the activity handle the link before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Returns null if the link started nothing, so the caller's getAction would then fail with
        // a NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
