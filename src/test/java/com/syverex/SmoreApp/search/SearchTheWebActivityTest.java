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

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProviderKt;
import com.syverex.SmoreApp.helpers.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * In-app web search, opened from the widget's search bar: the search home page loads in the WebView, and a Yahoo
 * results page stays there and queues the beacon work (offline here, so the beacon waits for the network and
 * never calls search.yahoo.com).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTheWebActivityTest {
    @Test
    public void widgetSearchBarOpensSearchAndAResultsPageQueuesTheBeacon() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        // what the widget's search bar sends when tapped
        SearchNewsAppWidgetProviderKt.getPendingIntentForSearchTheWebActivity(app, Util.getWidgetSearchBarLink()).send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(SearchTheWebActivity.class, opened).setup().get();
        WebView webView = activity.findViewById(R.id.searchWebView);
        assertEquals(Util.DEFAULT_WIDGET_SEARCH_BAR_LINK, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://search.yahoo.com/search?p=weather"));
        List<WorkInfo> beacon = WorkManager.getInstance(app).getWorkInfosForUniqueWork(YahooBeaconWorkerKt.YAHOO_BEACON_WORKER_TAG).get();
        assertEquals(1, beacon.size());
        assertEquals(WorkInfo.State.ENQUEUED, beacon.get(0).getState());
        assertTrue(beacon.get(0).getTags().contains(YahooBeaconWorker.class.getName()));
        assertEquals(NetworkType.CONNECTED, beacon.get(0).getConstraints().getRequiredNetworkType());

        // a sponsored result (Yahoo redirect) opens outside the app
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://r.search.yahoo.com/ad?u=shop"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
