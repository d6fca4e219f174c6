/*
 * Fetches the app configuration, signs in and starts the app, then waits for the analytics SDK and
 * at least ten stored ad events. It drives the unique periodic work eventWorker through
 * WorkManager's test driver twice. In the first run the event server refuses the post; the test
 * then checks that the work is queued again with one attempt and nothing posted. In the second run
 * the server accepts; the test checks that the posted batch is aggregated, with fewer entries than
 * events but at least ten counted in total.
 */
package com.talmetec.sdk.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.server.EventServer;
import com.syverex.SmoreApp.server.SmoreServer;
import com.talmetec.sdk.AnalyticsSdk;
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;

import event.EventOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analytics upload: the ads SDK, started for a signed-in user, starts the analytics SDK once the
 * configuration names its event service, whose events are stored, aggregated and posted by the
 * scheduled EventAggregateAndPostWorker over TLS gRPC to the event service stand-in that the start command runs
 * (stubs/com/syverex/SmoreApp/server/EventServer).
 * Its instrumentation setting gives it a sandbox of its own: a fresh process for the ads and analytics SDKs'
 * process-wide state, which other tests' sign-ins leave half started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talmetec.sdk.grpc")
public class EventAggregateAndPostWorkerTest {
    /**
     * Stopped in tearDown even when the test fails; it stays null if the test fails before the
     * event server starts.
     */
    private EventServer events;

    @After
    public void tearDown() {
        if (events != null) {
            events.stop();
        }
    }

    @Test
    public void adEventsArePostedAggregatedAndARefusedPostIsKeptForTheNextRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.startProviders();
        // SynchronousExecutor runs work on the thread that triggers it, so the test driver's calls
        // run the worker directly.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        SmoreServer server = AppLauncher.startServer();
        events = AppLauncher.startEventServer(server);
        AtomicBoolean fetched = new AtomicBoolean(); // the app's configuration, from the server
        // The configuration is forced first, so it names the event service before the sign-in
        // starts the SDKs.
        ValnevioConfigurationSdk.requestConfigForceUpdate((isSuccessful, isUpdated, code, message) -> fetched.set(isSuccessful));
        AppLauncher.idleUntil(fetched::get);
        AppLauncher.signIn(server, "ann@example.com");
        AppLauncher.start();
        AppLauncher.idleUntil(AnalyticsSdk.Companion::isInitialised);
        AppLauncher.idleUntil(() -> storedEvents(app) >= 10); // the ads SDK's events of the start's ad requests

        // The first and only entry of the unique work, whose id the test driver needs.
        UUID work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("eventWorker").get().get(0).getId();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        events.setAccepting(false);
        // Marks the period as elapsed, so the periodic work runs now.
        driver.setPeriodDelayMet(work);
        // Refused: the worker asks to be retried (a success would reset the attempt count) and keeps the events.
        AppLauncher.idleUntil(() -> events.refused() == 1 && workInfo(app, work).getState() == WorkInfo.State.ENQUEUED);
        // One attempt counted, since a retry keeps the count that a success would reset.
        assertEquals(1, workInfo(app, work).getRunAttemptCount());
        // Nothing was recorded as posted while the server refused.
        assertEquals(0, events.aggregatedRequests().size());

        events.setAccepting(true);
        // Same work, run again now that the server accepts.
        driver.setPeriodDelayMet(work);
        AppLauncher.idleUntil(() -> !events.aggregatedRequests().isEmpty());
        assertEquals("smore", events.aggregatedRequests().get(0).getMetadata().getClientId());
        List<EventOuterClass.AggregatedEvent> posted = events.aggregatedRequests().get(0).getEventsList();
        assertTrue(posted.stream().anyMatch(event -> event.getEventName().equals("api_fetch_ad_called")));
        // Counts at least ten events in total while the batch has fewer than ten entries, so
        // events were merged.
        assertTrue(posted.stream().mapToInt(EventOuterClass.AggregatedEvent::getEventCount).sum() >= 10);
        assertTrue(posted.size() < 10); // aggregated: one entry per event and its data
    }

    /**
     * Counts rows of the EventInfo table in the event-database, opened read-only;
     * try-with-resources closes the cursor and the database. It returns 0 while the database or
     * table does not exist yet, so idleUntil can poll before the SDK creates them.
     */
    private static int storedEvents(Context app) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("event-database").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor count = db.rawQuery("SELECT COUNT(*) FROM EventInfo", null)) {
            count.moveToFirst();
            return count.getInt(0);
        } catch (RuntimeException notYetCreated) {
            return 0;
        }
    }

    /**
     * Blocks on the future and turns any failure into an AssertionError, so it can be called
     * inside idleUntil lambdas.
     */
    private static WorkInfo workInfo(Context app, UUID work) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
