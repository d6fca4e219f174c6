/*
 * Seeds two awards on the fake server, starts the app, and pushes the unique work past its delay
 * and constraints through WorkManager's test driver. Success shows up as boolean flags in a
 * private SharedPreferences file, keyed by each EarnTypes type string. The test waits for the news
 * and fluent flags, then checks that video, never earned, stays unset.
 */
package com.syverex.SmoreApp.data;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.TestWorkManager;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.livedata.earn.EarnTypes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start schedules the hourly earn-type events; once online, the work reads the user's
 * transactions and logs the event of each way the user has earned by (matched by the server's type string), once. */
@RunWith(RobolectricTestRunner.class)
public class WayToEarnAppsflyerEventsWorkerTest {
    /**
     * start(app) runs before AppLauncher.start, so the work scheduled during the start lands in
     * this test WorkManager.
     */
    @Rule
    public final TestWorkManager testWorkManager = new TestWorkManager();

    @Test
    public void aUserWhoReadNewsGetsTheNewsEvent() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        testWorkManager.start(app);
        SmoreServer server = AppLauncher.startServer();
        String uuid = server.accountOfToken(AppLauncher.signIn(server, "ann@example.com")).uuid;
        server.award(uuid, "read_news", 10, "Read: City opens a new riverside park");
        server.award(uuid, "fluent_rewards", 20, "Fluent offer");

        AppLauncher.start();
        // Takes the first entry of the unique work; get() blocks on the future WorkManager
        // returns.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("WAY_TO_EARN_APPSFLYER_EVENT_WORKER").get().get(0);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        // Both the initial delay and the constraints must be marked met, or the test driver leaves
        // the work waiting.
        driver.setInitialDelayMet(work.getId());
        driver.setAllConstraintsMet(work.getId());
        SharedPreferences logged = app.getSharedPreferences("appsflyers_ways_to_earn", 0);
        AppLauncher.idleUntil(() -> logged.getBoolean(EarnTypes.News.getType(), false)
                && logged.getBoolean(EarnTypes.Fluent.getType(), false));
        // An earn type with no transaction must not be logged.
        assertFalse(logged.getBoolean(EarnTypes.Video.getType(), false));
        server.stop();
    }
}
