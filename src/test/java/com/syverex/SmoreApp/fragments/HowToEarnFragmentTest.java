/*
 * Builds a signed-up user with recent activity days and the loyalty, profile and referral
 * settings. It then checks the weekly streak text on Earn and that three items open their screens.
 * The static helpers setting, openEarn and itemTitled are also used by other tests to change
 * settings and reach any Earn item. Rows are searched among the children the list has laid out,
 * which is why the tall h1200dp screen matters.
 */
package com.syverex.SmoreApp.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.ExtendedEarnItemViewHolder;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The Earn tab lists the ways to earn with the weekly bonus's day streak; each item opens its earn screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class HowToEarnFragmentTest {
    // This is one day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void earnTabShowsTheDayStreakAndEachItemOpensItsScreen() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        setting(server, "rec_app_loyalty_enabled", "true");
        setting(server, "name_incentive_points", "50");
        setting(server, "referrals_enabled", "true");
        long now = System.currentTimeMillis();
        // The account is active one and two days back, with a gap three days back. With Day 3 of 7
        // expected, the streak counts these two days plus one more, but not the day four back.
        server.activeOn(account.uuid, new Date(now - DAY));
        server.activeOn(account.uuid, new Date(now - 2 * DAY));
        server.activeOn(account.uuid, new Date(now - 4 * DAY)); // before a day off: not part of the streak

        // Online, as the referral item checks before it opens.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets the internet capability, so connectivity checks see the device
        // as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);

        Activity activity = AppLauncher.start();
        HowToEarnFragment earn = openEarn(activity);
        // loyaltyText returns null until a streak row is laid out, which keeps the wait going.
        AppLauncher.idleUntil(() -> "Day 3 of 7".equals(loyaltyText(earn)));

        // A LinkedHashMap keeps the items in the order they are inserted, so they are opened in
        // that order.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put(activity.getString(R.string.complete_profile), CompleteProfileFragment.class);
        screens.put(activity.getString(R.string.earn_points_lockscreen_ads_title), LockscreenInfoFragment.class);
        screens.put(activity.getString(R.string.earn_points_refer_friends_title), CompleteProfileToReferFriendsDialog.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            // Earn is reopened on each pass because the previous tap left it for another screen.
            itemTitled(openEarn(activity), screen.getKey()).performClick();
            AppLauncher.idleUntil(() -> screen.getValue().isInstance(FlowStack.getCurrentFragment()));
        }
        server.stop();
    }

    /** A server setting as the app gets it (SettingsUpdateWorker posts each one it fetches to notifyOnUpdate). */
    static void setting(SmoreServer server, String name, String value) {
        // The value is stored on the server and posted to the app's settings at once, so no
        // settings sync has to run.
        server.putSetting(name, value);
        Smore.getInstance().getSettings().notifyOnUpdate(name, value);
    }

    static HowToEarnFragment openEarn(Activity activity) throws Exception {
        // The helper waits until some fragment is current before it taps the Earn tab button.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() != null);
        activity.findViewById(R.id.action_earnpoints).performClick();
        // More than one child means the list has rows past the first, so helpers that search its
        // children have something to find.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HowToEarnFragment
                && ((HowToEarnFragment) FlowStack.getCurrentFragment()).mView != null
                && ((HowToEarnFragment) FlowStack.getCurrentFragment()).mView.getChildCount() > 1);
        return (HowToEarnFragment) FlowStack.getCurrentFragment();
    }

    private static String loyaltyText(HowToEarnFragment earn) {
        for (int i = 0; i < earn.mView.getChildCount(); i++) {
            View row = earn.mView.getChildAt(i);
            // The first visible row backed by ExtendedEarnItemViewHolder is taken as the one
            // carrying the streak text.
            if (earn.mView.getChildViewHolder(row) instanceof ExtendedEarnItemViewHolder && row.getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(R.id.earn_item_loyalty)).getText().toString();
            }
        }
        return null;
    }

    static View itemTitled(HowToEarnFragment earn, String title) {
        for (int i = 0; i < earn.mView.getChildCount(); i++) {
            TextView text = earn.mView.getChildAt(i).findViewById(R.id.earn_item_title);
            // Rows with no title view are skipped, and a title that is never found fails the test.
            if (text != null && title.contentEquals(text.getText())) {
                return earn.mView.getChildAt(i);
            }
        }
        throw new AssertionError("No earn item " + title);
    }
}
