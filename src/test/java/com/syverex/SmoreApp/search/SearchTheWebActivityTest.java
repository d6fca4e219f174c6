/*
 * Opens the in-app search from the widget's pending intent and follows a results page through to
 * the beacon the test server records. The configuration is fetched first, because the beacon's
 * query parameters come from it. The network is then switched off, so the beacon work stays
 * enqueued until the WorkManager test driver marks its constraints met. A sponsored redirect is
 * checked last: it must leave the WebView for an ACTION_VIEW intent.
 */
package com.syverex.SmoreApp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.TestWorkManager;
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProviderKt;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In-app web search, opened from the widget's search bar: the search home page loads in the WebView, and a Yahoo
 * results page stays there and queues the beacon work, which waits for the network; once online the beacon (that the
 * test redirect sends to the backend stand-in) carries the configuration's Yahoo parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTheWebActivityTest {
    /**
     * Supplies the WorkManager instance that the test initializes with the application below.
     */
    @Rule
    public final TestWorkManager testWorkManager = new TestWorkManager();

    @Test
    public void widgetSearchBarOpensSearchAndAResultsPageQueuesTheBeacon() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager is set up before anything can enqueue work.
        testWorkManager.start(app);
        SmoreServer server = AppLauncher.startServer();
        AtomicBoolean fetched = new AtomicBoolean(); // the app's configuration, from the server
        ValnevioConfigurationSdk.requestConfigForceUpdate((isSuccessful, isUpdated, code, message) -> fetched.set(isSuccessful));
        // Polls until the fetch callback reports success, since the beacon parameters asserted
        // below come from that configuration.
        AppLauncher.idleUntil(fetched::get);
        // A null active network makes the device offline, so the CONNECTED constraint below stays
        // unmet.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        // what the widget's search bar sends when tapped
        SearchNewsAppWidgetProviderKt.getPendingIntentForSearchTheWebActivity(app, Util.getWidgetSearchBarLink()).send();
        // The pending intent starts the activity from the application context, so the intent lands
        // in the application's started queue.
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(SearchTheWebActivity.class, opened).setup().get();
        WebView webView = activity.findViewById(R.id.searchWebView);
        // The widget link is loaded as the search home page when the activity is set up.
        assertEquals(Util.DEFAULT_WIDGET_SEARCH_BAR_LINK, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // False means the WebView itself loads the results page; the same call enqueues the beacon
        // work.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://search.yahoo.com/search?p=weather"));
        List<WorkInfo> beacon = WorkManager.getInstance(app).getWorkInfosForUniqueWork(YahooBeaconWorkerKt.YAHOO_BEACON_WORKER_TAG).get();
        assertEquals(1, beacon.size());
        // Still ENQUEUED because the network constraint is not met.
        assertEquals(WorkInfo.State.ENQUEUED, beacon.get(0).getState());
        assertTrue(beacon.get(0).getTags().contains(YahooBeaconWorker.class.getName()));
        assertEquals(NetworkType.CONNECTED, beacon.get(0).getConstraints().getRequiredNetworkType());
        // Marking the constraints met lets the test driver run the worker now.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(beacon.get(0).getId());
        AppLauncher.idleUntil(() -> !server.beacons.isEmpty());
        // The recorded beacon's query parameters must equal this map exactly; no more, no fewer.
        assertEquals(Map.of("s", "1197812100", "app_package_name", app.getPackageName(), "hspart", "valnevio",
                "hsimp", "yhs-smore", "traffic_source", "smore_app"), server.beacons.get(0));

        // a sponsored result (Yahoo redirect) opens outside the app
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://r.search.yahoo.com/ad?u=shop"));
        // The sponsored link goes to an ACTION_VIEW intent started by the activity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        server.stop();
    }
}
