/*
 * Signs up through the launcher and the "Get started" button under Robolectric against a local
 * SmoreServer, then checks the account the server holds and the screen FlowStack moves to. Each
 * test starts the providers and the server, presses the button through getStarted, polls with
 * AppLauncher.idleUntil until the expected fragment or token appears, and stops the server. The
 * two shadows named in @Config make Play services report success and return the fixed
 * AdvertisingId.ID, so the sign-up carries an id the assertions know in advance. signUp posts
 * straight to the server to make an account as if from another device.
 */
package com.syverex.SmoreApp.fragments;

import static android.os.Looper.getMainLooper;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.eltedex.flowstack.FlowStack;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.databinding.FragmentEnableOverlayRootBinding;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Sign-up with "Get started", from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class OnboardingFirstFragmentTest {
    @Test
    public void getStartedCreatesAnAnonymousAccountAndGoesOnToTheLockScreenPermission() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        getStarted();
        Smore smore = Smore.getInstance();
        // Waits for the permission fragment, which comes after the sign-up, so by now the app
        // holds the access token read below.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof EnableDisplayOverOtherAppsFragment);

        // The server maps the app's token back to its account, so an anonymous id equal to the
        // shadowed advertising id shows that the sign-up sent it.
        SmoreServer.Account account = server.accountOfToken(smore.getAppAccessToken());
        assertEquals(AdvertisingId.ID, account.anonymousId);
        // The app must keep the uuid the server gave that account as its own user identity.
        assertEquals(account.uuid, smore.getUserIdentity().getUuid());
        server.stop();
    }

    @Test
    public void getStartedOnADeviceThatSignedUpBeforeLogsInByAdvertisingId() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        // Creates the account before the app starts, with the same anonymous id the shadow will
        // report, so the app's sign-up meets an existing device and should be handed that
        // account's uuid, not a new one.
        String uuid = signUp(server, "anonymous_id=" + AdvertisingId.ID);
        getStarted();
        Smore smore = Smore.getInstance();
        // Waits only for a token, since which screen follows a login is not what this test checks.
        AppLauncher.idleUntil(() -> smore.getAppAccessToken() != null);

        assertEquals(uuid, server.accountOfToken(smore.getAppAccessToken()).uuid);
        server.stop();
    }

    @Test
    public void enableLockScreenAsksForTheOverlayPermissionAndGoesOnToHomeWhenGranted() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        Activity activity = getStarted();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof EnableDisplayOverOtherAppsFragment);
        // The binding gives the view pager, whose adapter counts the pages, and the button that
        // moves through them.
        FragmentEnableOverlayRootBinding enable = ((EnableDisplayOverOtherAppsFragment) FlowStack.getCurrentFragment()).get_layoutBinding();

        // "Next" through the onboarding pages; on the last one the button enables the lock screen.
        for (int page = 0; page < enable.viewPager.getAdapter().getItemCount(); page++) {
            // One click per page: with an adapter of 3 items, clicks 1 and 2 move on and click 3
            // enables the lock screen; the one-second idle lets each page change settle before the
            // next click.
            enable.enableLockscreenButton.performClick();
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof OverlayPermissionDialog);
        ((OverlayPermissionDialog) FlowStack.getCurrentFragment()).requireView().findViewById(R.id.dialog_overlay_button).performClick();
        // The dialog's button starts the system screen for a result, so the intent is taken from
        // the activity's queue of activities started for result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // The user grants the permission in the system settings and comes back: paused, the result, resumed.
        ShadowSettings.setCanDrawOverlays(true);
        // Pauses before delivering the result, as the platform does when the user leaves for
        // another activity and returns.
        getInstrumentation().callActivityOnPause(activity);
        // The result code is cancelled, so the app can only move on by reading the permission flag
        // set just above.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // performResume is not public, so it is called by reflection with the parameter types it
        // declares, completing the return from the settings screen.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "settings"));
        // Runs what the resume posted to the main looper before the state is checked.
        shadowOf(getMainLooper()).idle();

        // Once the permission is granted, the activity finishes itself and starts MainActivity
        // again.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart is built from the captured intent so the new MainActivity receives whatever
        // extras the finishing activity put in it.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
        server.stop();
    }

    /** Starts the app from the launcher and presses "Get started" once it has the advertising id; returns the activity. */
    static Activity getStarted() throws Exception {
        Activity activity = AppLauncher.start();
        // The click waits until the app's helper has read the advertising id, so the sign-up can
        // include it, as the first test checks.
        AppLauncher.idleUntil(() -> Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId() != null);
        FlowStack.getCurrentFragment().requireView().findViewById(R.id.sign_button).performClick();
        return activity;
    }

    /** An account made on another device (POST /identity with this form); returns its uuid. */
    static String signUp(SmoreServer server, String form) throws Exception {
        // The path is appended with no separator, so server.url() must end in a slash.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "identity").openConnection();
        http.setRequestMethod("POST");
        // setDoOutput is needed before getOutputStream will allow a request body.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The try block closes the stream, ending the form body before the reply is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream sends the request and throws on an HTTP error status, so a refused
        // sign-up fails the test here.
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Expects a JSON reply of the form {"data": {"uuid": ...}}.
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("uuid").getAsString();
    }

    /** The device has Google Play services. */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // Reports success whatever minimum version is asked for.
            return ConnectionResult.SUCCESS;
        }
    }

    /** ... and an advertising id. */
    @Implements(AdvertisingIdClient.class)
    public static class AdvertisingId {
        /**
         * The value the tests compare the server's stored anonymous id against.
         */
        public static final String ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // The false argument marks ad tracking as not limited.
            return new AdvertisingIdClient.Info(ID, false);
        }
    }
}
