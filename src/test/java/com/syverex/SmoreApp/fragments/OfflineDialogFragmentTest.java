/*
 * Checks which dialog the main screen shows when the app cannot reach its server, and that retry
 * recovers once the server answers again. In maintenance, and when the server is down while the
 * device has Wi-Fi with internet, a NetworkDialogFragment is shown; with Robolectric's default
 * network, which has no internet, a plain OfflineDialogFragment with the offline texts is shown.
 * Each test sets the server or network state before AppLauncher.start, because the dialog comes
 * from the first calls home makes. shownDialog finds the dialog by scanning the fragment manager,
 * since it is not the FlowStack's current fragment.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** With the server in maintenance or down, home shows the server dialog; its retry goes home once the server is back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class OfflineDialogFragmentTest {
    @Test
    public void maintenanceShowsTheDialogAndRetryRecoversWhenItEnds() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // Set after signUp, so the account exists and only the calls made by the launched app run
        // into maintenance.
        server.maintenance = true;

        AppLauncher.start();
        AppLauncher.idleUntil(() -> shownDialog() != null);
        OfflineDialogFragment dialog = shownDialog();
        // NetworkDialogFragment is a kind of OfflineDialogFragment, so the subtype check tells the
        // server dialog apart from the offline one.
        assertTrue(dialog instanceof NetworkDialogFragment && dialog.getDialog().isShowing());
        Button retry = dialog.requireView().findViewById(R.id.fragment_network_try_again);
        // The first retry runs while maintenance is still on, so it must fail and leave the dialog
        // in place.
        retry.performClick();
        // The button reading "Try again" is taken as the end of the attempt; the check that
        // follows shows the same dialog instance is still shown, not a new one.
        AppLauncher.idleUntil(() -> "Try again".contentEquals(retry.getText()));
        assertSame(dialog, shownDialog());

        server.maintenance = false;
        // With maintenance off, the same retry button now succeeds: home becomes current and no
        // dialog is left in the fragment manager.
        retry.performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2 && shownDialog() == null);
        server.stop();
    }

    @Test
    public void serverDownWhileOnlineShowsTheServerDialog() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // Stopped before the app starts, so every call the app makes fails.
        server.stop();
        // The device is online (Wi-Fi with internet), so the failure is the server's, not the connection's.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Only the active network's capabilities change, to Wi-Fi with internet, so the app sees a
        // device that is online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        AppLauncher.start();
        AppLauncher.idleUntil(() -> shownDialog() != null);
        assertTrue(shownDialog() instanceof NetworkDialogFragment && shownDialog().getDialog().isShowing());
    }

    @Test
    public void serverUnreachableWhileOfflineShowsTheOfflineDialogWithItsTexts() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // This test leaves the network untouched, so the same server failure leads to the offline
        // dialog instead.
        server.stop();
        // Robolectric's default network offers no internet access, so the device counts as offline.

        AppLauncher.start();
        AppLauncher.idleUntil(() -> shownDialog() != null);
        OfflineDialogFragment dialog = shownDialog();
        // Must be the base dialog itself, not the server subtype shown in the tests above.
        assertFalse(dialog instanceof NetworkDialogFragment);
        TextView message = dialog.requireView().findViewById(R.id.fragment_offline_text);
        assertEquals(dialog.getString(R.string.offline_message), message.getText().toString());
        Button retry = dialog.requireView().findViewById(R.id.fragment_offline_try_again);
        // The retry button of the offline layout has its own id, fragment_offline_try_again,
        // unlike the server dialog's fragment_network_try_again.
        assertEquals("Try again", retry.getText().toString());
    }

    /** The offline or server-unavailable dialog shown over the main screen, or null. */
    private static OfflineDialogFragment shownDialog() {
        // The first OfflineDialogFragment found is returned, so a subtype such as
        // NetworkDialogFragment matches too.
        for (Fragment fragment : FlowStack.getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OfflineDialogFragment) {
                return (OfflineDialogFragment) fragment;
            }
        }
        // Null means no such dialog is attached; the tests poll this until a dialog appears.
        return null;
    }
}
