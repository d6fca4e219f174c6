/*
 * Runs Shop Now's offer list with a test WorkManager and a local server and waits for the work
 * tagged with ImpressionsWork's class name. It then marks that work's constraints as met and
 * checks that the server recorded the offers impression and that every such job succeeded. The
 * settings are set on the server and synced before the app starts, so the Earn tab shows the shop
 * offers.
 */
package com.syverex.SmoreApp.recommendations;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.TestWorkManager;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.fragments.EarnTab;
import com.syverex.SmoreApp.fragments.HomeFragmentV2Test;
import com.syverex.SmoreApp.fragments.OnboardingFirstFragmentTest;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Shop Now's offer list sends its impression; WorkManager runs the tracking call once online and it
 * reaches the impression URL the offers carry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class ImpressionsWorkTest {
    // Supplies the test WorkManager that start installs for the application.
    @Rule
    public final TestWorkManager testWorkManager = new TestWorkManager();

    @Test
    public void theShopOffersImpressionReachesItsUrl() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // Started before the app starts, so the work the app enqueues goes to the test instance.
        testWorkManager.start(app);
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // Puts shop offers first in the Earn tab's items; syncSettings carries it into the app
        // before the start.
        server.setting("earn_items_order", "shop_offers,news");
        EarnTab.syncSettings(server);

        Activity activity = AppLauncher.start();
        EarnTab.openEarnItem(activity, R.string.earn_points_shop_now_title);
        // The impression work is enqueued asynchronously after the list opens, so the test polls
        // for it.
        AppLauncher.idleUntil(() -> !impressionWork(app).isEmpty());
        for (WorkInfo work : impressionWork(app)) {
            // Marking every constraint as met, such as needing a network, lets the test driver run
            // each job.
            WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(work.getId());
        }
        // The server records which impressions reached it; offers is the one the shop list sends.
        AppLauncher.idleUntil(() -> server.impressions.contains("offers"));
        assertTrue(impressionWork(app).stream().allMatch(work -> work.getState() == WorkInfo.State.SUCCEEDED));
        server.stop();
    }

    // Blocks on WorkManager's future and turns any failure into an AssertionError, so lambdas
    // passed to idleUntil can call it without handling checked exceptions.
    private static List<WorkInfo> impressionWork(Application app) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(ImpressionsWork.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
