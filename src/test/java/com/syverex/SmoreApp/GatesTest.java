/*
 * Checks each gate that stops the app at start, driving the real start through AppLauncher. Every
 * test first starts the providers, then sets up its trigger before AppLauncher.start: a server
 * setting, a build tag, a system setting, network capabilities, or a flag on the local
 * SmoreServer. It then finds the blocking screen, either among the activity's fragments or as
 * FlowStack's current fragment. The two kill-switch tests run the onboarding shadows, sign up on
 * the server first, and stop it when they are done.
 */
package com.syverex.SmoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.data.settings.SettingsUpdateWorker;
import com.syverex.SmoreApp.fragments.DisallowedModeEnabledDialog;
import com.syverex.SmoreApp.fragments.ForceUpgradeFragment;
import com.syverex.SmoreApp.fragments.HomeFragmentV2Test;
import com.syverex.SmoreApp.fragments.OnboardingFirstFragmentTest;
import com.syverex.SmoreApp.fragments.VpnDetectedDialog;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The gates the main screen puts in front of the app: disallowed devices, a VPN, the version kill switch, and the server's
 * refusal of the app's version. */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {
    /**
     * Root check: the setting has to reach the app's settings before AppLauncher.start, because
     * the gate is judged during the start.
     */
    @Test
    public void rootedDeviceIsBlocked() throws Exception {
        AppLauncher.startProviders();
        Smore.getInstance().getSettings().notifyOnUpdate("root_check_enabled", "true");
        // Marks the build with the test-keys tag, a build tag that root checks commonly look for.
        ShadowBuild.setTags("test-keys");
        FragmentActivity activity = (FragmentActivity) AppLauncher.start();
        // The dialog stays over the splash and onboarding screens that follow it.
        DisallowedModeEnabledDialog dialog = null;
        // Searches every fragment in the manager rather than FlowStack's current one, because
        // later screens are stacked above the dialog; if there are several matches, the last one
        // wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DisallowedModeEnabledDialog) dialog = (DisallowedModeEnabledDialog) fragment;
        }
        // The failure message lists the fragments that were found, so a missing dialog shows what
        // was on screen in its place.
        assertTrue(String.valueOf(activity.getSupportFragmentManager().getFragments()),
                dialog != null && dialog.getDialog().isShowing());
        // The root gate expects mode 1; the developer-mode test below expects 2 from the same
        // dialog class.
        assertEquals(1, dialog.getMode());
        // Not cancelable, so back or a tap outside cannot get past the gate.
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void developerModeIsBlockedWhenRestricted() throws Exception {
        AppLauncher.startProviders();
        Smore.getInstance().getSettings().notifyOnUpdate("developer_mode_restricted", "true");
        // Turns developer options on in the global settings; together with the restriction flag
        // above, this is what trips the gate.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        AppLauncher.start();
        // Unlike the root case, here the dialog itself is FlowStack's current fragment.
        Fragment current = FlowStack.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof DisallowedModeEnabledDialog);
        assertEquals(2, ((DisallowedModeEnabledDialog) current).getMode());
    }

    @Test
    public void vpnShowsBlockingDialog() throws Exception {
        AppLauncher.startProviders();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds capabilities that carry the VPN transport and attaches them to the active
        // network, so the app sees its connection as a VPN.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        FragmentActivity activity = (FragmentActivity) AppLauncher.start();
        // VpnHelper evaluates on a background dispatcher and posts the result to the main thread, so the dialog may
        // come before or after the start's own screen; either way it stays on top of it.
        AppLauncher.idleUntil(() -> vpnDialog(activity) != null && vpnDialog(activity).getDialog().isShowing());
        // Only cancelability is checked here; whether the dialog is showing was already settled by
        // the wait above.
        assertFalse(vpnDialog(activity).isCancelable());
    }

    /**
     * Returns the first VpnDetectedDialog among the activity's fragments, or null when none is
     * attached yet; the wait above calls it on every poll.
     */
    private static VpnDetectedDialog vpnDialog(FragmentActivity activity) {
        return (VpnDetectedDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof VpnDetectedDialog).findFirst().orElse(null);
    }

    @Test
    @Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
    public void killSwitchedVersionGetsUpgradeScreen() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // The test expects this listed version to send the start to ForceUpgradeFragment.
        server.putSetting("killswitch_versions", "2.1.32-donately");
        // The settings sync, as a settings push runs it, brings the server's kill switch to the app.
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder.from(
                RuntimeEnvironment.getApplication(), SettingsUpdateWorker.class).build().startWork().get());
        // Blocking on startWork().get() and asserting success guarantees the kill switch is stored
        // before this start reads it.
        AppLauncher.start();
        Fragment current = FlowStack.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof ForceUpgradeFragment);
        server.stop();
    }

    @Test
    @Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
    public void serverRefusingTheVersionAsksForTheUpgrade() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // With this flag set, the server refuses the app's version, and the refusal comes back as
        // an alert dialog instead of a screen.
        server.versionRefused = true;

        Activity activity = AppLauncher.start();
        // The refusal arrives from a network call, so the test waits until the latest dialog
        // exists and is showing.
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("This version of the app is no longer supported. Please update it.",
                ((TextView) dialog.findViewById(R.id.dialog_alert_text)).getText().toString());
        // Closing the alert has to finish the activity, leaving no way into the app.
        dialog.findViewById(R.id.dialog_alert_close).performClick();
        assertTrue(activity.isFinishing());
        server.stop();
    }
}
