/*
 * Edits the signed-in user's name and gender on the profile screen, checks that each save reaches
 * the server account and the screen's display text, and checks that an empty name is refused. Each
 * edit follows the same order: tap the row to open its editor, set the value, press that editor's
 * save button, then wait for the server account and the on-screen label to agree.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A signed-in user edits name and gender on the profile screen; both are saved on the server and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class ProfileFragmentTest {
    @Test
    public void nameAndGenderAreSavedAndShown() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        // The returned account is updated as the server handles requests, so its firstName and
        // gender fields show what was saved.
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        AppLauncher.start();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
        // The profile screen is entered directly once home is current, not through the settings
        // tab.
        FlowStack.goTo(ProfileFragment.newInstance());
        // One idle pass lets the fragment transaction finish, so requireView below returns the
        // profile layout.
        shadowOf(Looper.getMainLooper()).idle();
        View view = FlowStack.getCurrentFragment().requireView();

        view.findViewById(R.id.fragment_profile_name).performClick();
        ((EditText) view.findViewById(R.id.account_name)).setText("Ann");
        view.findViewById(R.id.account_action_save1).performClick();
        // Waits for both the server field and the display label, since a save could reach one
        // before the other.
        AppLauncher.idleUntil(() -> "Ann".equals(account.firstName)
                && "Ann".contentEquals(((TextView) view.findViewById(R.id.fragment_profile_display_name)).getText()));

        view.findViewById(R.id.fragment_profile_gender).performClick();
        view.findViewById(R.id.accountFemaleGenderToggleButton).performClick();
        view.findViewById(R.id.account_action_save2).performClick();
        AppLauncher.idleUntil(() -> Integer.valueOf(2).equals(account.gender) // 2: female on the server
                && "Female".contentEquals(((TextView) view.findViewById(R.id.fragment_profile_display_gender)).getText()));
        // The gender save must not change the name stored on the server.
        assertEquals("Ann", account.firstName);

        // An empty name is refused: the screen and the local profile keep the saved name.
        view.findViewById(R.id.fragment_profile_name).performClick();
        ((EditText) view.findViewById(R.id.account_name)).setText("");
        // Same path as the first save, but with an empty field, which must be refused.
        view.findViewById(R.id.account_action_save1).performClick();
        // A plain idle rather than idleUntil: nothing is expected to change, so there is no
        // condition to wait on.
        shadowOf(Looper.getMainLooper()).idle();
        // The local profile, the display label and the server account are all checked, so a
        // refusal at any one of them fails the test.
        assertEquals("Ann", Smore.getInstance().getAppUser().getIdentity().getFirstName());
        assertEquals("Ann", ((TextView) view.findViewById(R.id.fragment_profile_display_name)).getText().toString());
        assertEquals("Ann", account.firstName);
        server.stop();
    }
}
