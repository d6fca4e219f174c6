/*
 * Checks the points history against a local SmoreServer and the app's date parsing. The paging
 * test awards 25 transactions, starts the app, opens the history from Home, and compares the
 * descriptions shown with the expected newest-first list, before and after a scroll to the end.
 * The date test feeds the app's shared Gson a transaction date with a space before the time and
 * checks the instant it reads. The shown helper reads the descriptions straight from the list's
 * adapter.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.google.gson.Gson;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.adapters.FeedTransactionListAdapter;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/** The points history lists the server's transactions newest first; scrolling to its end loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        SmoreServer server = AppLauncher.startServer();
        // signIn returns a token, and accountOfToken maps it back to the account whose uuid
        // receives the awards.
        String uuid = server.accountOfToken(AppLauncher.signIn(server, "ann@example.com")).uuid;
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 25; i++) { // more than the server's page of 20
            server.award(uuid, "read_news", i, "Read news " + i);
            // Each award is inserted at the front, so the list ends up as Read news 25 down to
            // Read news 1, newest first.
            expected.add(0, "Read news " + i);
        }

        AppLauncher.start();
        // 325 is 1 + 2 + ... + 25 from the awards, and the welcome bonus of the first start adds
        // 100, giving 425.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2 && server.balance(uuid) == 325 + 100);
        expected.add(0, "Welcome bonus"); // the onboarding award at the first start
        ((HomeFragmentV2) FlowStack.getCurrentFragment()).getLayoutBinding().textContainer.performClick();
        // The first page is complete at 20 rows: the welcome bonus, then Read news 25 down to Read
        // news 7.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof FeedFragment && FlowStack.getCurrentFragment().getView() != null && shown().size() == 20);
        assertEquals(expected.subList(0, 20), shown());

        RecyclerView list = FlowStack.getCurrentFragment().requireView().findViewById(R.id.emptyList_RecyclerViewEmptySupport);
        // Scrolling to the last item asks for the next page, which brings in the 6 remaining rows
        // for 26 in all.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idleUntil(() -> shown().size() == 26);
        assertEquals(expected, shown());
        server.stop();
    }

    @Test
    public void transactionDatesWithASpaceKeepTheirTimeAndZone() {
        // The server sends a transaction's date with a space before the time: the app reads the whole instant.
        Gson gson = CommonTools.getCommonGsonBuilder().create();
        // 07:08:09.123 at +0200 is 05:08:09.123 UTC; the second case has no seconds, so 07:08+0200
        // reads as 05:08:00 UTC.
        assertEquals(Instant.parse("2024-05-06T05:08:09.123Z").toEpochMilli(), gson.fromJson(
                "{\"created_dt\": \"2024-05-06 07:08:09.123+0200\"}", Transaction.class).getCreatedDt().getTime());
        assertEquals(Instant.parse("2024-05-06T05:08:00Z").toEpochMilli(), gson.fromJson(
                "{\"created_dt\": \"2024-05-06 07:08+0200\"}", Transaction.class).getCreatedDt().getTime());
    }

    /** The descriptions of the server's transactions the history lists, in order. */
    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        RecyclerView list = FlowStack.getCurrentFragment().requireView().findViewById(R.id.emptyList_RecyclerViewEmptySupport);
        FeedTransactionListAdapter adapter = (FeedTransactionListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Counts only rows of item type 1, skipping any whose uuid is "pending...", so what is
            // compared is only the server's transactions.
            if (adapter.getItemViewType(i) == 1 /* a transaction row */ && !"pending...".equals(((Transaction) adapter.getItem(i)).getUuid())) {
                shown.add(((Transaction) adapter.getItem(i)).getDescription());
            }
        }
        return shown;
    }
}
