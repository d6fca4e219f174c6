/*
 * Runs the two account data actions against the fake server, starting from a signed-in user whose
 * email the server marks as verified. openSettingsRow opens the settings tab and clicks a row by
 * binding a fresh view holder to the adapter. click presses a view in the current fragment and
 * idles. The server records each request in dataRequests, which both tests read.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** Download my data and delete my account, from the settings tab of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {
    private SmoreServer server;
    private String token;
    private Activity activity;

    @Before
    public void signIn() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        server = AppLauncher.startServer();
        token = AppLauncher.signIn(server, "ann@example.com");
        server.accountOfToken(token).emailVerified = true; // verified earlier
        activity = AppLauncher.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the settings tab and clicks its row at position. */
    static void openSettingsRow(Activity activity, int position) {
        activity.findViewById(R.id.action_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = FlowStack.getCurrentFragment().requireView().findViewById(R.id.fragment_settings_list);
        // Builds and binds the row by hand, which reaches the row's click handling at any position
        // without scrolling or layout; view type 0 is used for every row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(int id) {
        FlowStack.getCurrentFragment().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadMyDataSendsTheRequestAndConfirms() throws Exception {
        openSettingsRow(activity, 2); // Privacy, on its "Download my data" tab with Email chosen
        click(R.id.fragment_data_download_create);
        // Two waits: first that the request reached the server, then that the screen moved on to
        // the confirmation.
        AppLauncher.idleUntil(() -> !server.dataRequests.isEmpty());
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof DataDownloadConfirmationFragment);

        SmoreServer.DataRequest request = server.dataRequests.get(0);
        // "require" and "email" follow from the Email choice already selected on the tab.
        assertEquals("require", request.action);
        assertEquals("email", request.identifier);
        assertEquals(server.accountOfToken(token).uuid, request.uuid);
    }

    @Test
    public void deleteMyAccountRemovesItAndLogsOut() throws Exception {
        String uuid = server.accountOfToken(token).uuid;
        openSettingsRow(activity, 6); // Data
        click(R.id.fragment_data_delete);
        click(R.id.fragment_delete_account_delete);
        // The activity finishing marks the end of the logout, so the checks after it need no
        // further waiting.
        AppLauncher.idleUntil(activity::isFinishing);

        assertEquals("delete", server.dataRequests.get(0).action);
        assertEquals(uuid, server.dataRequests.get(0).uuid);
        // The server drops the account, so its token no longer resolves.
        assertNull(server.accountOfToken(token));
        assertNull(Smore.getInstance().getAppUser());
        assertFalse(Smore.getInstance().isLoggedIn());
    }
}
