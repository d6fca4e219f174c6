/*
 * Walks the Redeem tab: a new account's balance leaves the donate button disabled, and after
 * points are awarded, a donation through the confirmation dialog reaches the server as a pledge.
 * Each check starts the app again with AppLauncher.start, so the list, balance and impact come
 * freshly from the server, and openFirstFundraiser carries every start from Home to the first
 * fundraiser. The arithmetic traced: 100 starting points plus 1000 awarded makes 1100, and the
 * 500-point option leaves 600.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.fragments.HomeFragmentV2;
import com.syverex.SmoreApp.fragments.HomeFragmentV2Test;
import com.syverex.SmoreApp.fragments.OnboardingFirstFragmentTest;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Redeem tab lists the fundraisers; a donation debits the points and shows as the fundraiser's impact, and a balance too low keeps the donate button off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class DonationTest {
    @Test
    public void donatingDebitsThePointsOnceTheBalanceIsEnough() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        // The flags are set while holding the server's lock, as its request threads read the
        // account.
        synchronized (server) {
            account.emailVerified = true;
            account.phoneVerified = true;
        }

        // 100 points: not enough for a first redemption.
        DonateImpactFragment fundraiser = openFirstFundraiser(AppLauncher.start());
        // With 100 points the button must stay off.
        assertFalse(fundraiser.requireView().findViewById(R.id.donate_button).isEnabled());

        // Awarded on the server only; the app sees it after the next start.
        server.award(account.uuid, "read_news", 1000, "Read news");
        fundraiser = openFirstFundraiser(AppLauncher.start());
        // Chooses the 500-point option that the pledge assertion expects.
        fundraiser.requireView().findViewById(R.id.redeem_two).performClick();
        fundraiser.requireView().findViewById(R.id.donate_button).performClick();
        // The fragment becomes current before its view exists, so both are awaited before the
        // dialog's fields are looked up.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof DonationConfirmationDialog && FlowStack.getCurrentFragment().getView() != null);
        View dialog = FlowStack.getCurrentFragment().requireView();
        ((android.widget.EditText) dialog.findViewById(R.id.editTextPersonName)).setText("Ann");
        ((android.widget.EditText) dialog.findViewById(R.id.editTextPersonLastName)).setText("Lee");
        // The name fields are filled first, then the donation is confirmed.
        dialog.findViewById(R.id.dialog_donate_button).performClick();

        // Polls until exactly one pledge is recorded, then checks its amount, organization and the
        // balance left.
        AppLauncher.idleUntil(() -> server.pledges.size() == 1);
        assertEquals(500, server.pledges.get(0).points);
        assertEquals("org-meals", server.pledges.get(0).organizationId);
        assertEquals(600, server.balance(account.uuid));

        // The fundraiser's impact is worked out from the points given: 500 at 100 points a meal.
        fundraiser = openFirstFundraiser(AppLauncher.start());
        // The impact text is read after a fresh start, so it reflects the pledge as the server now
        // reports it.
        assertEquals("5 meals", ((TextView) fundraiser.requireView().findViewById(R.id.fundraiser_title)).getText().toString());
        server.stop();
    }

    /** Opens the Redeem tab from Home and taps the first fundraiser once the list has come from the server. */
    private static DonateImpactFragment openFirstFundraiser(Activity activity) throws Exception {
        // Each fresh start lands on Home first, from which the Redeem action is reachable.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
        activity.findViewById(R.id.action_redeem).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof DonationOptionsFragment
                && FlowStack.getCurrentFragment().getView() != null && ((DonationOptionsFragment) FlowStack.getCurrentFragment()).getLayout().mainOptionsRecycler.getChildCount() == 2);
        DonationOptionsFragment options = (DonationOptionsFragment) FlowStack.getCurrentFragment();
        // The affordability line must be filled in whatever the balance is.
        assertTrue(options.getLayout().textviewRedeemoptionsAffordability.getText().length() > 0);
        // Tapping the first row opens its impact screen, returned once its view exists.
        options.getLayout().mainOptionsRecycler.getChildAt(0).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof DonateImpactFragment && FlowStack.getCurrentFragment().getView() != null);
        return (DonateImpactFragment) FlowStack.getCurrentFragment();
    }
}
