/*
 * Walks every supported action name under both link prefixes through one long-lived launcher
 * activity, expecting each link to put its own fragment on top of the flow stack. Results are
 * gathered into expected and actual text, one line per link, and compared once. A failure
 * therefore lists every wrong screen at once instead of stopping at the first. After the table,
 * two more links check the fallbacks: a link to another host leaves the app as a started VIEW
 * intent, and the bare web domain leaves the current fragment in place.
 */
package com.syverex.SmoreApp.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.AbstractHomeFragment;
import com.syverex.SmoreApp.fragments.AppsDialogFragment;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.fragments.HowToEarnFragment;
import com.syverex.SmoreApp.fragments.LoginWithCodeFragment;
import com.syverex.SmoreApp.fragments.PhoneDialog;
import com.syverex.SmoreApp.fragments.ProfileFragment;
import com.syverex.SmoreApp.fragments.RecommendedAppsFragment;
import com.syverex.SmoreApp.fragments.ReferFragment;
import com.syverex.SmoreApp.fragments.ShopOffersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Deep links (BaseMainController.handleIntent → BaseMainActivity.handleAction), for the app scheme and the web
 * domain, delivered to the running launcher activity as the system delivers them to a singleTask activity.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Test
    public void eachActionOpensItsScreen() throws Exception {
        // LinkedHashMap keeps insertion order, so links run and lines print in this order, and
        // each screen starts from the stack the previous link left. Both profile and account map
        // to ProfileFragment.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("recommended_apps", RecommendedAppsFragment.class);
        screens.put("profile", ProfileFragment.class);
        screens.put("account", ProfileFragment.class);
        screens.put("earn", HowToEarnFragment.class);
        screens.put("referral", ReferFragment.class);
        screens.put("verify-phone", PhoneDialog.class);
        screens.put("offers", ShopOffersFragment.class);
        screens.put("favorites", AppsDialogFragment.class);
        screens.put("snooze", DialogAlertFragmentA.class);
        screens.put("home", AbstractHomeFragment.class);
        screens.put("login", LoginWithCodeFragment.class);

        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> running = null;
        StringBuilder expected = new StringBuilder();
        StringBuilder actual = new StringBuilder();
        // Each prefix repeats the whole table: 11 actions times 2 prefixes is 22 links, minus the
        // skipped web referral, 21 in all.
        for (String prefix : new String[] {"smore://", "https://smore.example.com/"}) {
            for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
                if (screen.getKey().equals("referral") && prefix.startsWith("http")) {
                    continue; // handleAction routes "referral" only without path segments, which a web link always has
                }
                // Reset before every link, so each one starts from the same signed-in user with
                // zero points whatever the previous link did.
                Identity identity = new Identity();
                identity.setUuid("user-1");
                identity.setPointCount(0);
                Smore.getInstance().initializeAppUser("token-1", identity, "login");
                // Built once on the first pass; every later link goes to this same instance, as it
                // would to a running singleTask activity.
                if (running == null) {
                    running = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
                    // Ten seconds of looper time let the start's delayed work run before the first
                    // link arrives.
                    shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
                }
                // the link resolves to the running singleTask launcher, which gets it through onNewIntent
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(prefix + screen.getKey())).putExtra("link", "snooze");
                // Checks that the manifest routes this link to the launcher, since delivering it
                // by newIntent is only faithful when it does.
                assertEquals(launch.getComponent().getClassName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
                // Pause, new intent, resume and post-resume follow the order in which a foreground
                // activity receives onNewIntent.
                running.pause().newIntent(link).resume().postResume();
                shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
                Fragment current = FlowStack.getCurrentFragment();
                expected.append(prefix).append(screen.getKey()).append(" -> ").append(screen.getValue().getSimpleName()).append('\n');
                // On a mismatch the actual line holds the fragment that was found, or null, so the
                // difference shows where the link landed.
                actual.append(prefix).append(screen.getKey()).append(" -> ")
                        .append(screen.getValue().isInstance(current) ? screen.getValue().getSimpleName() : String.valueOf(current)).append('\n');
            }
        }
        assertEquals(expected.toString(), actual.toString());

        // a foreign web link (an article) is handed to the browser
        shadowOf(app).clearNextStartedActivities();
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example.org/article"))).resume().postResume();
        // Only the data string of the started intent is checked, not which component it targets.
        assertEquals("https://news.example.org/article", shadowOf(app).getNextStartedActivity().getDataString());

        // a link to the web domain itself names no action: the current screen stays
        Fragment before = FlowStack.getCurrentFragment();
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://smore.example.com"))).resume().postResume();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // assertSame requires the very same fragment instance, so even a rebuilt copy of the same
        // screen would fail.
        assertSame(before, FlowStack.getCurrentFragment());
    }
}
