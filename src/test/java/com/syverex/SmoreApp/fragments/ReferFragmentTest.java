package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A friend who signed up with the user's referral code is listed, pending, on the refer screen (deep link
 * referral). The share sheet is not reached: under the app's test switch ReferralHelper.updateUrl builds no dynamic
 * link and reports failure, so the screen never gets a referral URL to share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class ReferFragmentTest {
    @Test
    public void aFriendWhoSignedUpWithTheCodeIsListed() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        // The user's own account, whose referral code the friend will use.
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        // the friend signs up on their own device with this account's code
        OnboardingFirstFragmentTest.signUp(server, "anonymous_id=friend-device&referral_code=" + server.referralCode(account.uuid));

        // Resolves the app's launcher activity from the package manager so that the test holds its
        // controller, which AppLauncher.start does not return.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> running = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // The referral link is sent only after home is current, so it reaches an activity that is
        // already running.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
        // Pause, newIntent, resume and postResume follow the order in which a running activity
        // receives a link.
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smore://referral"))).resume().postResume();
        // The friends card becomes visible only once its data has loaded, so its visibility is the
        // signal that the table is filled.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof ReferFragment
                && FlowStack.getCurrentFragment().requireView().findViewById(R.id.refer_friends_cardview).getVisibility() == View.VISIBLE);

        TableLayout friends = FlowStack.getCurrentFragment().requireView().findViewById(R.id.refer_friends_table);
        // Exactly one row: the friend who signed up with the code.
        assertEquals(1, friends.getChildCount());
        View row = friends.getChildAt(0);
        assertEquals("A Smore user joined", ((TextView) row.findViewById(R.id.refer_friends_table_row_title)).getText().toString());
        // The points text is asserted as shown, with its plus sign.
        assertEquals("+500", ((TextView) row.findViewById(R.id.refer_friends_table_row_points)).getText().toString());
        server.stop();
    }
}
