/*
 * Checks how a referral code from the install referrer broadcast is used at sign-up. A real code
 * from a friend links the new account to that friend, and an unknown code stops sign-up with the
 * server's message and no app user. Both tests turn referrals on in the app before the broadcast
 * is sent. installReferrer drains the main looper, so the receiver has run before the app starts.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/**
 * A friend's referral code arrives with the install (the Play Store's INSTALL_REFERRER broadcast, r_XXXXXX) and
 * goes with "Get started" to the server, which links the new account to the friend. The in-app code entry
 * (OnBoardingReferralFragment) belongs to the legacy onboarding that nothing opens, so this is the path the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class InstallReferralCodeTest {
    @Test
    public void theInstallReferrersCodeLinksTheNewAccountToTheFriend() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        referralsEnabled();
        // The friend signs up directly on the server, which then hands out the friend's referral
        // code.
        String friend = server.accountOfToken(server.signUp("friend@example.com", "secret1")).uuid;
        // The code follows r_ and comes before another referrer parameter, which the app must
        // leave out.
        installReferrer("r_" + server.referralCode(friend) + "&utm_source=smore");

        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        // The server records the friend as the new account's referrer.
        assertEquals(friend, server.referrerOf(account.uuid));
        server.stop();
    }

    @Test
    public void anUnknownCodeIsRefusedAndNoAccountIsMade() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        referralsEnabled();
        // No account exists on this server yet, so no code can match.
        installReferrer("r_000000");
        AppLauncher.start();
        Smore smore = Smore.getInstance();
        AppLauncher.idleUntil(() -> smore.getGoogleAdIdHelper().getAdvertisingId() != null);

        FlowStack.getCurrentFragment().requireView().findViewById(R.id.sign_button).performClick();
        // The error text names the code, and the whole window is searched for it.
        AppLauncher.idleUntil(() -> shows(FlowStack.getActivity().getWindow().getDecorView(), "Unknown referral code 000000"));
        // No user is stored in the app when sign-up is refused.
        assertNull(smore.getAppUser());
        server.stop();
    }

    /** The server's referrals_enabled setting, as a settings sync delivers it (SettingsUpdateWorker does not run here). */
    private static void referralsEnabled() {
        Smore.getInstance().getSettings().notifyOnUpdate("referrals_enabled", "true");
    }

    /** The broadcast the Play Store sends the app after installing it from a referral link. */
    private static void installReferrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", referrer));
        // Idling the main looper runs the receiver now, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Does a depth-first search of the view tree for a TextView whose text equals the given text
    // exactly.
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
