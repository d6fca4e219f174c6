/*
 * Covers both entry points to the settings sync, a data push and the app start, each observed
 * through WorkManager by the tag the sync work carries. The push test builds the messaging service
 * directly and feeds it a message with a settings key. It then marks the work's constraints met
 * and waits for the work to finish. The values the fake server serves are read back from
 * SharedPreferences into Settings. settingsWork wraps the blocking future so it can be used inside
 * idle conditions.
 */
package com.syverex.SmoreApp.data.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.TestWorkManager;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;
import com.syverex.SmoreApp.services.FirebaseNotificationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A "settings" push schedules the sync, which WorkManager runs once online; it pages the server's settings into Settings
 * and enqueues the fraud check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateWorkerTest {
    @Rule
    public final TestWorkManager testWorkManager = new TestWorkManager();

    @Test
    public void settingsPushSyncsTheServerSettings() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        testWorkManager.start(app);
        SmoreServer server = AppLauncher.startServer();

        // Built and created by Robolectric on its own, so onMessageReceived is called by hand, as
        // the messaging library would call it.
        FirebaseNotificationService service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("settings", "1").build());
        // Advances the main looper twenty minutes, so work the push posts with a delay is enqueued
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MINUTES);
        WorkInfo work = settingsWork(app).get(0);
        // Only the constraints are marked met; no initial delay is cleared for this work.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(work.getId());
        AppLauncher.idleUntil(() -> settingsWork(app).get(0).getState().isFinished());

        assertEquals(WorkInfo.State.SUCCEEDED, settingsWork(app).get(0).getState());
        Settings settings = Smore.getInstance().getSettings();
        // Reloads the stored values before reading them, so the asserts see what the sync wrote.
        settings.readFromSharedPreferences();
        assertEquals(5000, settings.getMinimumRedemptionPoints());
        assertEquals("100", settings.getOnboardingPoints());
        assertTrue(settings.getReferralsEnabled());
        // the first sync opens the main screen, then the fraud check waits for the network
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Idles once more so the main-thread step after the sync can enqueue the fraud check.
        shadowOf(Looper.getMainLooper()).idle();
        // ENQUEUED and not finished, because no constraints were marked met for the fraud check.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("fraudCheckWorker").get().get(0).getState());
        server.stop();
    }

    /** The app's start syncs the server's settings too (source "initial" on the first run). */
    @Test
    public void theStartSyncsTheServerSettings() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        testWorkManager.start(app);
        SmoreServer server = AppLauncher.startServer();

        AppLauncher.start();
        // The start's sync is found by the same tag as the push's.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(settingsWork(app).get(0).getId());
        AppLauncher.idleUntil(() -> settingsWork(app).get(0).getState().isFinished());
        Settings settings = Smore.getInstance().getSettings();
        settings.readFromSharedPreferences();
        assertEquals(5000, settings.getMinimumRedemptionPoints());
        server.stop();
    }

    private static List<WorkInfo> settingsWork(Application app) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag("settingsUpdateWorkOnDemand").get();
        } catch (Exception e) {
            // Exceptions from the future become an AssertionError, so the helper fits inside
            // lambdas and fails the test.
            throw new AssertionError(e);
        }
    }
}
