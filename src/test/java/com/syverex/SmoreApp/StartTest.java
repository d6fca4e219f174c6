/*
 * Runs the launcher start twice, once for a new user and once for a returning user, and checks
 * which fragment FlowStack shows first. Both tests create the providers before starting; the only
 * difference is whether a user is signed in before the start.
 */
package com.syverex.SmoreApp;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.AbstractHomeFragment;
import com.syverex.SmoreApp.fragments.OnboardingFirstFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The program's start, through the manifest's launcher as the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void newUserLandsOnFirstOnboardingScreen() throws Exception {
        AppLauncher.startProviders();
        AppLauncher.start();
        Fragment current = FlowStack.getCurrentFragment();
        // The fragment's string form is the failure message, so a failure names the screen that
        // showed instead.
        assertTrue(String.valueOf(current), current instanceof OnboardingFirstFragment);
    }

    @Test
    public void returningUserLandsOnHome() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true); // granted at sign-up, so no permission dialog
        Identity identity = new Identity();
        identity.setUuid("user-1");
        // Signing in before the start is what sends the launch to home rather than onboarding.
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        AppLauncher.start();
        Fragment current = FlowStack.getCurrentFragment();
        // The instanceof check accepts any subclass of AbstractHomeFragment.
        assertTrue(String.valueOf(current), current instanceof AbstractHomeFragment);
    }
}
