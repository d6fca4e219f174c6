package com.syverex.SmoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.DisallowedModeEnabledDialog;
import com.syverex.SmoreApp.fragments.ForceUpgradeFragment;
import com.syverex.SmoreApp.fragments.VpnDetectedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

/** The gates the main screen puts in front of the app: disallowed devices, a VPN, the version kill switch. */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {
    @Test
    public void rootedDeviceIsBlocked() throws Exception {
        AppLauncher.startProviders();
        Smore.getInstance().getSettings().notifyOnUpdate("root_check_enabled", "true");
        ShadowBuild.setTags("test-keys");
        FragmentActivity activity = (FragmentActivity) AppLauncher.start();
        // The dialog stays over the splash and onboarding screens that follow it.
        DisallowedModeEnabledDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DisallowedModeEnabledDialog) dialog = (DisallowedModeEnabledDialog) fragment;
        }
        assertTrue(String.valueOf(activity.getSupportFragmentManager().getFragments()),
                dialog != null && dialog.getDialog().isShowing());
        assertEquals(1, dialog.getMode());
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void developerModeIsBlockedWhenRestricted() throws Exception {
        AppLauncher.startProviders();
        Smore.getInstance().getSettings().notifyOnUpdate("developer_mode_restricted", "true");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        AppLauncher.start();
        Fragment current = FlowStack.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof DisallowedModeEnabledDialog);
        assertEquals(2, ((DisallowedModeEnabledDialog) current).getMode());
    }

    @Test
    public void vpnShowsBlockingDialog() throws Exception {
        AppLauncher.startProviders();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        AppLauncher.start();
        // VpnHelper evaluates on a background dispatcher and posts the result to the main thread.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof VpnDetectedDialog);
        Fragment current = FlowStack.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof VpnDetectedDialog);
        assertFalse(((VpnDetectedDialog) current).isCancelable());
    }

    @Test
    public void killSwitchedVersionGetsUpgradeScreen() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        Smore.getInstance().getSettings().notifyOnUpdate("killswitch_versions", "2.1.32-donately");
        Identity identity = new Identity();
        identity.setUuid("user-1");
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        AppLauncher.start();
        Fragment current = FlowStack.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof ForceUpgradeFragment);
    }
}
