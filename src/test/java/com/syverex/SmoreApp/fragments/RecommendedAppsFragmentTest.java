/*
 * Checks the Download Apps screen reached from the Earn tab: it lists the server's app offers
 * minus any package already installed on the device, and tapping one opens that app's Play Store
 * page and records the app as clicked. The installed package is registered with the package
 * manager before the app starts, because the list is built when the screen loads. The test waits
 * for the grid to have an adapter and one frame of layout before it reads a row.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Download Apps from the Earn tab lists the server's app offers the device has not installed; a tap opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class RecommendedAppsFragmentTest {
    @Test
    public void appsNotInstalledAreListedAndOpenTheirStorePage() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // Syncs the server's settings into the app before launch so that the Earn tab shows its
        // items.
        EarnTab.syncSettings(server);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.recipes"; // one of the offers, already on the device
        // Robolectric's package manager now reports com.example.recipes as installed, so that
        // offer should be left out.
        shadowOf(app.getPackageManager()).installPackage(installed);

        Activity activity = AppLauncher.start();
        EarnTab.openEarnItem(activity, R.string.earn_points_rec_app_title);
        // The grid gets its adapter only after the offers arrive, so the wait covers the view and
        // the adapter as well as the fragment.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof RecommendedAppsFragment && FlowStack.getCurrentFragment().getView() != null
                && ((RecyclerView) FlowStack.getCurrentFragment().requireView().findViewById(R.id.recommended_grid)).getAdapter() != null);
        RecyclerView grid = FlowStack.getCurrentFragment().requireView().findViewById(R.id.recommended_grid);
        // Two rows remain once the installed recipes app is filtered out.
        assertEquals(2, grid.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the grid lays its rows out
        // Row 0 is the first offer still listed, asserted to be "Step Counter", the offer for
        // com.example.steps.
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Step Counter", ((TextView) first.findViewById(R.id.recommended_title)).getText().toString());

        // Clearing first means the next started activity is the one this tap causes.
        shadowOf(app).clearNextStartedActivities();
        first.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The store link is the Play details URL with the package name as its id parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.steps", started.getDataString());
        // The tap is also recorded in the local store's clicked apps, by package name.
        assertTrue(Smore.getInstance().getLocalStore().getClickedApps().contains("com.example.steps"));
        server.stop();
    }
}
