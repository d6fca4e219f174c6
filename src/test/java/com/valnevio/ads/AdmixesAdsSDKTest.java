/*
 * Drives the ads SDK end to end under Robolectric. Each test starts the server from AppLauncher,
 * signs a user in and starts the app. It then idles the main looper with AppLauncher.idleUntil
 * until an ad has loaded into a ValnevioAdWebView found in a screen's view tree. The static
 * helpers must run in order: adServer before loginAndStart, and loginAndStart before lockScreen or
 * sdkReady, because the SDK reads the ad application and key that adServer writes to preferences.
 * Clicks go through the web view's client, and the tests check the resulting intents, WorkManager
 * entries, collector counts and server records.
 */
package com.valnevio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.EditText;

import androidx.webkit.WebViewFeature;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.eltedex.flowstack.FlowStack;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.admediation.manager.AdEvent;
import com.syverex.SmoreApp.admediation.manager.AdEventCollector;
import com.syverex.SmoreApp.admediation.manager.AdEventWorker;
import com.syverex.SmoreApp.firstscreen.LockscreenWChargeActivity;
import com.syverex.SmoreApp.fragments.HomeFragmentV2;
import com.syverex.SmoreApp.fragments.ReportAdFragment;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.ads.adapters.view.ValnevioAdWebView;
import com.valnevio.ads.models.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/** The AdMixes ads SDK, started by the app when the user logs in, against the ad server stand-in. */
@RunWith(AppProcessRunner.class)
@Config(shadows = AdmixesAdsSDKTest.NoWebViewApk.class)
public class AdmixesAdsSDKTest {
    /**
     * The Robolectric application of the current test; Robolectric gives each test a fresh one, so
     * its started-activity queue and preferences begin empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginInitialisesTheSdkWithTheAdServersSettings() throws Exception {
        SmoreServer server = adServer();
        loginAndStart(server);
        // Each wait idles the main looper until its condition holds, so the checks pass in order:
        // the server saw an initialisation, the settings value 45 is applied, and the performance
        // worker exists as unique work.
        AppLauncher.idleUntil(() -> !server.adInitializations.isEmpty());
        AppLauncher.idleUntil(() -> GlobalSettings.Companion.metricsPeriodicity() == 45);
        AppLauncher.idleUntil(() -> !work("AD_PERFORMANCE_WORKER").isEmpty());
        // Only the first WorkInfo under the unique name is checked; ENQUEUED means scheduled but
        // not yet run.
        assertEquals(WorkInfo.State.ENQUEUED, work("NativeAdImpressionWorker").get(0).getState());
        server.stop();
    }

    @Test
    public void lockScreenShowsTheOwnHtmlAdWhoseClickOpensTheOfferAndIsCounted() throws Exception {
        SmoreServer server = adServer();
        // The 1 is the ad's place in the placement's waterfall, as the fallback test's 1 and 2
        // show; the usage setting of 25 is checked against the balance after the upload below.
        server.addAd("lockscreen", "valnevio custom network", 1, htmlAd());
        server.putSetting("daily_usage_points", "25");
        loginAndStart(server);

        // lockScreen waits for the SDK, and shownAd then waits until the web view has loaded HTML
        // containing the offer link.
        ValnevioAdWebView ad = shownAd(lockScreen().get()::getAdView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second on screen: the ad counts as displayed
        click(ad);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns; loginAndStart and lockScreen
        // already took the earlier ones, so this is the activity the click started.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://advertiser.example/offer", opened.getDataString());
        // The first entry of the collector's counts carries the lock-screen placement and the
        // single click.
        AdEvent counted = AdEventCollector.Companion.getInstance(app).getEventCounts().get(0);
        assertEquals("lockscreen", counted.getPlacementId());
        assertEquals(1, counted.getClicks());

        // the usage upload, which the lock-screen service schedules, sends the counts and zeroes the impressions; the
        // server credits the day's usage points
        assertEquals(WorkInfo.State.ENQUEUED, work("adEventWorker").get(0).getState());
        // The balance is read before the worker runs, so the +25 below is this upload's credit
        // alone: 100 before gives 125 after.
        int balance = server.balance(Smore.getInstance().getUserIdentity().getUuid());
        // The worker is built and run directly rather than through WorkManager; get blocks until
        // its future completes.
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder.from(app, AdEventWorker.class).build().startWork().get());
        // The upload is the latest user event the server received.
        JsonObject usage = server.userEvents.get(server.userEvents.size() - 1);
        assertEquals("usage", usage.get("event_type").getAsString());
        assertEquals("lockscreen", usage.getAsJsonObject("data").get("placement").getAsString());
        assertEquals(1, usage.getAsJsonObject("data").get("clicks").getAsInt());
        assertEquals(0, AdEventCollector.Companion.getInstance(app).getEventCounts().get(0).getImpressions());
        assertEquals(balance + 25, server.balance(Smore.getInstance().getUserIdentity().getUuid()));
        server.stop();
    }

    @Test
    public void homeShowsTheOwnHtmlAdInItsAdSlot() throws Exception {
        SmoreServer server = adServer();
        JsonObject banner = htmlAd();
        banner.addProperty("type", "banner"); // Home's slot takes native, banner and icon ads
        server.addAd("home", "valnevio custom network", 1, banner);
        // Points Home's slot at the "home" placement added above.
        FirebaseRemoteConfig.publish("home_page_placement", "home");
        loginAndStart(server);
        // sdkReady waits for the performance worker plus a further second before Home is brought
        // back.
        sdkReady();
        AppLauncher.launched.pause().resume(); // the user leaves the app and comes back to Home

        // The supplier returns null until Home is the current fragment; find(null) returns null,
        // so the wait keeps idling.
        ValnevioAdWebView ad = shownAd(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2
                ? ((HomeFragmentV2) FlowStack.getCurrentFragment()).getLayoutBinding().homeBanner : null);
        // The web view's direct parent must be visible, not only the web view itself.
        assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
        server.stop();
    }

    @Test
    public void aNetworkClickedUpToItsCapIsLeftOutOfTheNextFetches() throws Exception {
        SmoreServer server = adServer();
        // The network allows two clicks, and the two clicks below reach that cap.
        server.adNetworks.add(object("name", "valnevio custom network", "clicksAllowed", "2"));
        server.addAd("lockscreen", "valnevio custom network", 1, htmlAd());
        FirebaseRemoteConfig.publish("ads_cache_timeout", 1); // the SDK refetches its ads after a second
        loginAndStart(server);

        ValnevioAdWebView ad = shownAd(lockScreen().get()::getAdView);
        click(ad);
        click(ad);
        // The wait ends once the newest lock-screen fetch no longer offers the network; fetches
        // keep coming because the cache times out after a second.
        AppLauncher.idleUntil(() -> !lockScreenFetches(server).get(lockScreenFetches(server).size() - 1).contains("valnevio custom network"));
        // The first fetch, made before any click, did offer the network, so dropping it follows
        // from the clicks.
        assertTrue(lockScreenFetches(server).get(0).contains("valnevio custom network"));
        server.stop();
    }

    @Test
    public void aNetworkWithNoFillFallsBackToTheNextAdOfTheWaterfall() throws Exception {
        SmoreServer server = adServer();
        server.adNetworks.add(object("name", "Inmobi", "accountId", "inmobi-account-1"));
        // The first network takes place 1 with a banner ad; its lack of fill sends the SDK on to
        // the HTML ad at place 2.
        server.addAd("lockscreen", "Inmobi", 1, object("type", "banner", "placement_id", "1234567890", "cache_time", "600"));
        server.addAd("lockscreen", "valnevio custom network", 2, htmlAd());
        loginAndStart(server);

        // Only the HTML ad can reach the view, so returning at all shows that the fallback
        // happened.
        shownAd(lockScreen().get()::getAdView);
        // The fetch's available_sdks value holds the network's name in lower case.
        assertTrue(lockScreenFetches(server).get(0).contains("inmobi"));
        server.stop();
    }

    @Test
    public void aReportOfTheLockScreensAdReachesTheServerWithItsScreenshot() throws Exception {
        SmoreServer server = adServer();
        server.addAd("lockscreen", "valnevio custom network", 1, htmlAd());
        loginAndStart(server);
        LockscreenWChargeActivity lock = lockScreen().get();
        shownAd(lock::getAdView);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the screenshot is written at once
        ReportAdFragment.newInstance().show(lock.getSupportFragmentManager(), "report"); // nothing in the app opens it
        shadowOf(Looper.getMainLooper()).idle();

        // requireView throws if the dialog has no view; the idle above lets it be created first.
        View dialog = ((ReportAdFragment) lock.getSupportFragmentManager().findFragmentByTag("report")).requireView();
        ViewGroup reasons = dialog.findViewById(R.id.report_ad_group);
        reasons.getChildAt(reasons.getChildCount() - 1).performClick(); // "other"
        assertFalse(dialog.findViewById(R.id.report_ad_button).isEnabled()); // no message yet
        ((EditText) dialog.findViewById(R.id.report_ad_user_message)).setText("Loud video");
        dialog.findViewById(R.id.report_ad_button).performClick();
        // Sending the report delivers mail to the server; the wait idles until the outbox holds
        // it.
        AppLauncher.idleUntil(() -> !server.outbox.isEmpty());
        SmoreServer.Mail mail = server.outbox.get(0);
        // The mail comes from the signed-in account's address, and the screenshot's file name ends
        // with a fixed suffix.
        assertEquals("user@example.com", mail.from);
        assertTrue(mail.message.startsWith("USER MESSAGE: Loud video"));
        assertTrue(mail.attachments.get(0).endsWith("_reported_ad_screenshot.jpeg"));
        server.stop();
    }

    /**
     * Builds a JSON object from string names and values given in pairs: object("type", "banner")
     * gives {"type":"banner"}. An odd count throws ArrayIndexOutOfBoundsException on the last
     * name.
     */
    private static JsonObject object(String... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    /** An own HTML ad (the valnevio custom network's code snippet) with a link to the offer. */
    private static JsonObject htmlAd() {
        return object("type", "custom", "cache_time", "600", "code_snippet", "<a href=\"https://advertiser.example/offer\">Offer</a>");
    }

    /** The networks each lock-screen fetch-ad offered (available_sdks). */
    private static List<String> lockScreenFetches(SmoreServer server) {
        // Copies the matching queries in fetch order while holding the list's monitor, so each
        // call gets a consistent snapshot even as more fetches are recorded.
        List<String> fetches = new java.util.ArrayList<>();
        synchronized (server.adFetches) {
            // Each query maps parameter names to values; fetches for other placements are skipped.
            server.adFetches.stream().filter(query -> "lockscreen".equals(query.get("placement")))
                    .forEach(query -> fetches.add(query.get("available_sdks")));
        }
        return fetches;
    }

    /**
     * Starts the backend stand-in; the configuration the app fetched earlier names the stand-in's ad application
     * and key (the configuration SDK keeps fetched parameters as key=value in its preferences).
     */
    static SmoreServer adServer() throws Exception {
        // Providers start first, then the network is made to look validated before the server and
        // app begin using it.
        AppLauncher.startProviders();
        online();
        SmoreServer server = AppLauncher.startServer();
        // commit writes synchronously, so the SDK finds these parameters as soon as the app
        // starts; an update time of now presents them as freshly fetched.
        RuntimeEnvironment.getApplication().getSharedPreferences("valnevio_config_sdk", Context.MODE_PRIVATE).edit()
                .putStringSet("parameters", Set.of("applicationUuid=" + server.adApplicationUuid, "apiKey=" + server.adApiKey))
                .putLong("pref_last_update_time", System.currentTimeMillis()).commit();
        return server;
    }

    /** A value the app's remote configuration (Firebase) holds, as its server sends it. */
    public static void remoteConfig(String key, Object value) {
        FirebaseRemoteConfig.publish(key, value); // a real-time update, which the app activates (the start's settings sync resets the defaults)
        // Idling runs the update's listeners, which are queued on the main looper, before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's network is up and validated, as the system reports it. */
    static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network gets the internet and validated capabilities.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * A returning user of the stand-in, onboarded on an earlier install, logs in (as the login screens end) and the app,
     * allowed to draw over other apps, starts.
     */
    public static void loginAndStart(SmoreServer server) throws Exception {
        // onboarded already, so the start's identity refresh finds the onboarding date whichever of its requests ends first
        server.accountOfToken(AppLauncher.signIn(server, "user@example.com")).onboarded = new Date();
        ShadowSettings.setCanDrawOverlays(true);
        AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        // Each call removes the intent it returns, so this loop empties the queue and later checks
        // see only activities started afterwards.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities the start itself opened
        }
    }

    /** The screen goes off (the keyguard locks) and on again: the lock screen the app opens, for placement "lockscreen". */
    static ActivityController<LockscreenWChargeActivity> lockScreen() throws Exception {
        // The placement is set and the SDK awaited before the screen goes off.
        remoteConfig("lockscreen_placement_id", "lockscreen");
        sdkReady();
        Application app = RuntimeEnvironment.getApplication();
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Non-interactive power and a locked keyguard are set before SCREEN_OFF is sent, matching
        // what the system reports with the screen off.
        shadowOf(power).setIsInteractive(false);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast's handler must have started the lock-screen activity; if nothing was
        // started, the null intent makes getComponent throw.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockscreenWChargeActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start, postCreate and resume, and makes the window visible.
        ActivityController<LockscreenWChargeActivity> lock = Robolectric.buildActivity(LockscreenWChargeActivity.class, started).setup();
        // The screen comes back on with the activity already resumed.
        shadowOf(power).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    /** Waits until the ads SDK has its settings from the ad server and has started its networks. */
    private static void sdkReady() throws Exception {
        // The performance worker's unique work appears once the SDK has its settings; the extra
        // second runs anything posted to the main looper with a shorter delay.
        AppLauncher.idleUntil(() -> !work("AD_PERFORMANCE_WORKER").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The web ad in the ad slot, once it has loaded the own HTML ad (with its link to the offer). */
    static ValnevioAdWebView shownAd(Supplier<View> slot) throws Exception {
        // A one-element array lets the lambda store the view it finds, since a lambda can capture
        // only effectively final locals.
        ValnevioAdWebView[] ad = new ValnevioAdWebView[1];
        // The slot is searched afresh at each idle step; the wait succeeds only once the view's
        // last loadDataWithBaseURL data contains the offer link.
        AppLauncher.idleUntil(() -> (ad[0] = find(slot.get())) != null && shadowOf(ad[0]).getLastLoadDataWithBaseURL() != null
                && shadowOf(ad[0]).getLastLoadDataWithBaseURL().data.contains("https://advertiser.example/offer"));
        return ad[0];
    }

    private static ValnevioAdWebView find(View view) {
        // The search is depth-first and pre-order: it returns the first web view it meets, or null
        // when there is none or view is null.
        if (view instanceof ValnevioAdWebView) {
            return (ValnevioAdWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ValnevioAdWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user taps the ad's link to the offer. */
    static void click(ValnevioAdWebView ad) {
        // The touch-up uses uptime for both down and event time; it comes before the link request,
        // whose hasGesture is true, in the order a real tap produces them.
        long now = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        ad.getWebViewClient().shouldOverrideUrlLoading(ad, link("https://advertiser.example/offer"));
    }

    /** The request a tap on a link of the page makes. */
    static WebResourceRequest link(String url) {
        // Describes a main-frame GET with a user gesture, no redirect and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * The host has the framework's WebView but no WebView APK: androidx.webkit reports the features the framework
     * declares (API 33's algorithmic darkening) yet its setters need the APK and throw, so none is there.
     */
    @Implements(WebViewFeature.class)
    public static class NoWebViewApk {
        @Implementation
        public static boolean isFeatureSupported(String feature) {
            // Every feature reports unsupported, so no feature-gated setter is reached.
            return false;
        }
    }

    private static List<WorkInfo> work(String name) {
        try {
            // get blocks until WorkManager answers; an empty list means nothing is enqueued under
            // the name.
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            // Checked exceptions become an AssertionError so this can be called inside the wait
            // lambdas, which cannot throw them.
            throw new AssertionError(e);
        }
    }
}
