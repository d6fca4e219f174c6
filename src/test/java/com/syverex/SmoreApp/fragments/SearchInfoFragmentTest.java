package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** J16: Search from the Earn tab shows the server's search points and opens the web search for what was typed; empty, it searches nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class SearchInfoFragmentTest {
    @Test
    public void searchOpensTheWebSearchForTheTypedText() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        server.setting("earn_items_order", "search,news");
        NewsFragmentTest.syncSettings(server);

        Activity activity = AppLauncher.start();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(); // the search switch its configuration sends
        Map<String, Object> values = new HashMap<>(Map.of("enableSearch", true));
        remoteConfig.getKeysByPrefix("").forEach(key -> values.putIfAbsent(key, remoteConfig.getString(key)));
        remoteConfig.setDefaultsAsync(values);
        NewsFragmentTest.openEarnItem(activity, R.string.earn_points_search_title);
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof SearchInfoFragment && FlowStack.getCurrentFragment().getView() != null);
        View search = FlowStack.getCurrentFragment().requireView();
        assertEquals("Earn 5 points per search, up to 25 points a day",
                ((TextView) search.findViewById(R.id.fragment_search_info_text1)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        search.findViewById(R.id.fragment_search_info_button).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.fragment_search_info_edit_text)).setText("weather today");
        search.findViewById(R.id.fragment_search_info_button).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri uri = started.getData();
        assertEquals("m.airsearch.co", uri.getHost());
        assertEquals("/search", uri.getPath());
        assertEquals("weather today", uri.getQueryParameter("q"));
        server.stop();
    }
}
