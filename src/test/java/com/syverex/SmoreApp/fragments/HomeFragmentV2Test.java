/*
 * Signs up through the app and has the server hold a name and a 25-point award. It then checks
 * Home's balance and greeting, and that tapping the balance area opens the feed. signUp is shared
 * with other tests as the way to get a signed-in user with the overlay permission granted.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Home shows the balance the server holds and greets the user by name; the balance opens the points history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class HomeFragmentV2Test {
    @Test
    public void homeShowsTheBalanceAndGreetingAndTheBalanceOpensTheHistory() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = signUp(server);
        server.award(account.uuid, "read_news", 25, "Read news");
        // The name is changed while holding the server's monitor, so code that synchronizes on the
        // server never sees it half-written.
        synchronized (server) {
            account.firstName = "Ann";
        }

        AppLauncher.start();
        // The 100 onboarding points plus 25 give the 125 that the balance must show.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2
                && "125".contentEquals(((HomeFragmentV2) FlowStack.getCurrentFragment()).getLayoutBinding().pointsBalance.getText()));
        HomeFragmentV2 home = (HomeFragmentV2) FlowStack.getCurrentFragment();
        assertEquals("Welcome, Ann!", home.getLayoutBinding().welcomeText.getText().toString());

        home.getLayoutBinding().textContainer.performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof FeedFragment);
        server.stop();
    }

    /** Signs up with "Get started" from the launcher, grants the lock-screen permission it asks for, and returns the account. */
    public static SmoreServer.Account signUp(SmoreServer server) throws Exception {
        AppLauncher.start();
        Smore smore = Smore.getInstance();
        // Get started is tapped only once the advertising id is known.
        AppLauncher.idleUntil(() -> smore.getGoogleAdIdHelper().getAdvertisingId() != null);
        FlowStack.getCurrentFragment().requireView().findViewById(R.id.sign_button).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof EnableDisplayOverOtherAppsFragment);
        // The overlay permission is granted only after the screen that asks for it is showing.
        ShadowSettings.setCanDrawOverlays(true);
        // The account is looked up by the access token the app stored after sign-up.
        SmoreServer.Account account = server.accountOfToken(smore.getAppAccessToken());
        AppLauncher.idleUntil(() -> server.balance(account.uuid) == 100); // the onboarding award
        return account;
    }
}
