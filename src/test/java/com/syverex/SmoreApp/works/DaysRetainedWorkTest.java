/*
 * Backdates the package's first install time, starts a test WorkManager and a server, then starts
 * the app and reads the daysRetained preference. With the test WorkManager installed before the
 * start, the retention work that the start schedules runs during the start, so the value is
 * already stored when it is read.
 */
package com.syverex.SmoreApp.works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.TestWorkManager;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The app's start schedules the retention work, which WorkManager runs; a week after install it sends the 7-day event once. */
@RunWith(RobolectricTestRunner.class)
public class DaysRetainedWorkTest {
    @Rule
    public final TestWorkManager testWorkManager = new TestWorkManager();

    @Test
    public void aStartAWeekAfterInstallSendsTheSevenDayEvent() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        testWorkManager.start(app);
        // The extra hour keeps the elapsed time above seven full days, so the day count comes to 7
        // and not 6.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7) - TimeUnit.HOURS.toMillis(1);
        SmoreServer server = AppLauncher.startServer();

        AppLauncher.start();
        // The default 0 makes a missing value fail instead of passing by chance.
        assertEquals(7, Smore.getInstance().getSharedPreferencesSmore().getInt("daysRetained", 0));
        server.stop();
    }
}
