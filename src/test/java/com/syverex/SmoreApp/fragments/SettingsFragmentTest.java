/*
 * Checks the settings tab: it lists eight rows, and each row opens its own screen, either a
 * FlowStack fragment or an ACTION_VIEW intent for a page. No server is started; a local user is
 * signed in through initializeAppUser, and overlay permission is granted, before the app launches.
 * Each row is tested from a fresh trip to the settings tab, because the row before it has already
 * navigated away.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The settings tab lists its rows and each row opens its screen (or its page). */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void eachRowOpensItsScreen() throws Exception {
        AppLauncher.startProviders();
        // The app is told it may draw overlays, so no row depends on that permission prompt.
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        // Signs in locally with a made-up uuid and token, so the settings screen is reachable
        // without a server.
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        Activity activity = AppLauncher.start();

        // Row i is expected to open expected[i]; Intent marks a row that starts an outside page
        // rather than a fragment.
        Class<?>[] expected = {ProfileFragment.class, AppsDialogFragment.class, PrivacyFragment.class,
                Intent.class, Intent.class, AboutFragment.class, DataFragment.class, SupportFragment.class}; // feedback, feed: off by default
        for (int i = 0; i < expected.length; i++) {
            // Taps the settings button again on every pass, because the row tapped last time left
            // the settings screen.
            activity.findViewById(R.id.action_settings).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment settings = FlowStack.getCurrentFragment();
            // The current fragment is named in the failure message, so a failed navigation shows
            // where the app ended up.
            assertTrue(String.valueOf(settings), settings instanceof SettingsFragment);
            RecyclerView list = settings.getView().findViewById(R.id.fragment_settings_list);
            RecyclerView.Adapter adapter = list.getAdapter();
            // A row count other than eight would throw off every index after it.
            assertEquals(expected.length, adapter.getItemCount());
            // View type 0 is used for every row, so each row is bound into the same kind of
            // holder.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            row.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // For page rows the started intent must be ACTION_VIEW; for the others the current
            // fragment must be of the expected class.
            if (expected[i] == Intent.class) {
                // Nothing clears the record between passes; the two page rows sit next to each
                // other, and each takes the next started activity in turn.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals("row " + i, Intent.ACTION_VIEW, started.getAction());
            } else {
                Fragment opened = FlowStack.getCurrentFragment();
                assertTrue("row " + i + ": " + opened, expected[i].isInstance(opened));
            }
        }
    }
}
