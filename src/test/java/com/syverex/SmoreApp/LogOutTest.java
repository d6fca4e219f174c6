/*
 * Drives two ways of losing the session through the real launcher activity under Robolectric, and
 * checks that both end in the same state via assertBackAtOnboarding. The first test signs in
 * locally and taps the sign-out menu item. The second signs in against the fake SmoreServer,
 * expires the token and lets Home's refresh run into it. A replaced uncaught-exception handler
 * records any crash from other threads.
 */
package com.syverex.SmoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.OnboardingFirstFragment;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Signing out by hand or on an expired token clears the stored user, and restarts into onboarding. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
    @Test
    public void signOutReturnsToOnboarding() throws Exception {
        AppLauncher.startProviders();
        // Makes Settings.canDrawOverlays report true for the app under test.
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        // Stores a user with only a uuid, so the start finds someone signed in without any server.
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        Activity activity = AppLauncher.start();

        shadowOf(activity).clickMenuItem(R.id.action_sign_out);
        // Runs the main looper until idle so posted sign-out work finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertBackAtOnboarding(activity);
    }

    @Test
    public void aTokenThatExpiresWhileTheAppRunsSignsOutToOnboarding() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        SmoreServer server = AppLauncher.startServer();
        String token = AppLauncher.signIn(server, "user@example.com");
        Activity activity = AppLauncher.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a phone, any of these ends the app
        try {
            server.expire(token);
            AppLauncher.launched.pause().resume(); // the user comes back to Home, which asks the server again
            // Stops waiting at whichever comes first, so a crash surfaces at the next assertion
            // and not as a timeout.
            AppLauncher.idleUntil(() -> activity.isFinishing() || !crashes.isEmpty());
            // Comparing with an empty list prints the recorded throwables if any arrived.
            assertEquals(List.of(), crashes);
            assertBackAtOnboarding(activity);
        } finally {
            // Restored in finally so the recording handler does not stay installed for later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            server.stop();
        }
    }

    private static void assertBackAtOnboarding(Activity activity) {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(Smore.getInstance().getAppUser());
        assertFalse(Smore.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
        // The finishing activity must have started its own replacement; that intent is built into
        // a fresh activity of the same class, so the screen it opens can be checked.
        Intent restart = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(activity.getClass(), restart).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment current = FlowStack.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof OnboardingFirstFragment);
    }
}
