/*
 * Starts the app against the local server, then puts in WorkManager's test driver with a
 * synchronous executor, so queued work runs only when the test releases it. It runs the on-demand
 * settings sync twice, first with utilsApi true and then with it false. Each time it collects the
 * distinct request lines ending in /setting, and the sets show which API the sync called.
 */
package com.syverex.SmoreApp.data.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** The remote config's utilsApi flag, as a real-time update publishes it, sends the settings sync to the v2 API (/utils/setting), else to the legacy one. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteConfigHelperTest {
    @Test
    public void utilsApiFlagPicksTheApiOfTheSettingsSync() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        // The test driver is installed after the start, so only the work enqueued from here on
        // belongs to it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());

        assertEquals(Set.of("GET /utils/setting"), settingsSyncRequests(server, true));
        assertEquals(Set.of("GET /setting"), settingsSyncRequests(server, false));
        server.stop();
    }

    /** The settings pages' requests of a sync the app runs on demand, with the flag as the remote config serves it. */
    private static Set<String> settingsSyncRequests(SmoreServer server, boolean utilsApi) throws Exception {
        // Publishing and then idling the looper lets the app activate the new value before the
        // sync reads it.
        FirebaseRemoteConfig.publish("utilsApi", utilsApi); // a real-time update, which the app activates
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing after activation leaves only the sync's own requests in the log.
        server.requests.clear();

        SettingsUpdateWorker.Factory.runOnDemandSettingsUpdateWorker("config-notification");
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (WorkInfo work : workManager.getWorkInfosByTag("settingsUpdateWorkOnDemand").get()) {
            // Only enqueued work waits for constraints. Meeting them releases it, and idleUntil
            // then waits until the work finishes, for at most 20 s.
            if (work.getState() == WorkInfo.State.ENQUEUED) {
                WorkManagerTestInitHelper.getTestDriver(RuntimeEnvironment.getApplication()).setAllConstraintsMet(work.getId());
                AppLauncher.idleUntil(() -> state(workManager, work.getId()).isFinished());
            }
        }
        Set<String> settings = new HashSet<>();
        // The loop runs over a copy, so requests added later do not touch the iteration.
        for (String request : new ArrayList<>(server.requests)) {
            // Both "GET /utils/setting" and "GET /setting" end in /setting, and the set collapses
            // repeats. For example, two GET /setting requests yield a set of one.
            if (request.endsWith("/setting")) {
                settings.add(request);
            }
        }
        return settings;
    }

    private static WorkInfo.State state(WorkManager workManager, UUID id) {
        try {
            // get() blocks until WorkManager answers. Checked exceptions become an AssertionError,
            // so the lambda passed to idleUntil can call this method.
            return workManager.getWorkInfoById(id).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
