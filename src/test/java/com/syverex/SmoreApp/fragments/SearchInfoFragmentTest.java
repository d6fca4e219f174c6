/*
 * Checks the search item of the Earn tab against a local SmoreServer. The cap test enables search
 * in the remote configuration, caps daily search points at 5, runs two searches, and checks the
 * brand on the opened link, the points the app shows, and the server balance. The other test opens
 * the search screen directly, saves and destroys the activity, and rebuilds it from the saved
 * state to check the text of the restored fragment. Both tests sign up, sync settings through
 * EarnTab, and only then start the app, so the first screen already sees the settings.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.presenter.SearchInfoViewModel;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/** A search from the Earn tab opens the search link with the app's affiliate id as its brand and earns the search
 * points; past the day's cap a search earns nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class SearchInfoFragmentTest {
    @Test
    public void aSearchEarnsItsPointsUpToTheDailyCap() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        // Enabling search here takes effect only once the forced configuration refresh below has
        // succeeded, so the test waits for its callback.
        server.configuration("smore", "com.syverex.SmoreApp").put("enableSearch", "true");
        AtomicBoolean fetched = new AtomicBoolean(); // the app's configuration, refreshed from the server
        ValnevioConfigurationSdk.requestConfigForceUpdate((isSuccessful, isUpdated, code, message) -> fetched.set(isSuccessful));
        AppLauncher.idleUntil(fetched::get);
        server.setting("earn_items_order", "search,news");
        // At 5 points a search, a cap of 5 allows exactly one paid search a day.
        server.setting("max_daily_search_incentive_points", "5"); // one search a day
        EarnTab.syncSettings(server);
        Activity activity = AppLauncher.start();
        EarnTab.openEarnItem(activity, R.string.earn_points_search_title);
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof SearchInfoFragment && FlowStack.getCurrentFragment().getView() != null);
        View search = FlowStack.getCurrentFragment().requireView();
        // The balance is taken after sign-up, so the assertions below count only the search
        // points.
        int before = server.balance(account.uuid);

        search("weather today", search);
        // The search opens an external link whose brand query parameter has to be smore.
        assertEquals("smore", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("brand"));
        AppLauncher.idleUntil(() -> Smore.getInstance().getUserIdentity().getPointCount() == before + 5);
        search("weather tomorrow", search);
        String award = "POST /identity/" + account.uuid + "/search-incentive";
        // Waits for the second award request to reach the server; the unchanged balance below
        // shows that the cap refused it.
        AppLauncher.idleUntil(() -> server.requests.stream().filter(award::equals).count() == 2);
        assertEquals(before + 5, server.balance(account.uuid));
        server.stop();
    }

    @Test
    public void theScreenTheSystemRecreatesShowsTheSearchPoints() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        EarnTab.syncSettings(server);
        AppLauncher.start();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
        // Opens the screen the same way the Earn item does, going straight to the fragment without
        // the Earn tab.
        FlowStack.goTo(SearchInfoFragment.newInstance(new SearchInfoViewModel(Smore.getInstance().getAppUser()))); // as the Earn tab's item does
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof SearchInfoFragment && FlowStack.getCurrentFragment().getView() != null);

        // The user rotates the phone on the search screen: the screen the system re-creates shows the search points.
        Bundle state = new Bundle();
        // Pauses, stops, saves into the bundle and destroys the launched activity, as the system
        // does on rotation.
        Activity before = AppLauncher.launched.pause().stop().saveInstanceState(state).destroy().get();
        FragmentActivity again = (FragmentActivity) Robolectric.buildActivity(before.getClass(), before.getIntent()).create(state).start().get();
        // The fragment in the container is the one the fragment manager restored from the saved
        // state, not a new one built by the test.
        Fragment search = again.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(again.getString(R.string.search_info_text1, 5, 25),
                ((TextView) search.requireView().findViewById(R.id.fragment_search_info_text1)).getText().toString());
        server.stop();
    }

    // Types the text into the search field and presses the search button.
    private static void search(String text, View screen) {
        ((EditText) screen.findViewById(R.id.fragment_search_info_edit_text)).setText(text);
        screen.findViewById(R.id.fragment_search_info_button).performClick();
    }
}
