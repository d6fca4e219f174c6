/*
 * Groups ad events into cycles, each tagged with a random UUID, and sends every event to
 * FirebaseEvents with that id, the milliseconds since the cycle began and, outside tests, the
 * connection type. The first recorded event starts a cycle implicitly. Each startNewCycle call
 * closes the current cycle: if it held a ScreenOn event, it sends an ad_opportunity_success or
 * ad_opportunity_fail summary, then resets all cycle state. A cycle counts as a success once
 * addEventLogImpression runs. ScreenOn and ScreenOff are recorded on a single background thread
 * and are followed by an optional usage-stats event.
 */
package com.syverex.SmoreApp.firstscreen.ads;

import android.os.Bundle;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.helpers.PerformanceMetrics;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * This will measure the lifecycle of a cycle and determine if it was a success or failure.
 */
public class AdLifecycle {
    /**
     * Events of the current cycle in the order they were added; startNewCycle reads them for the
     * summary and then clears them.
     */
    ArrayList<CycleEvent> mEvents = new ArrayList<>();
    /**
     * Wall-clock milliseconds at the start of the cycle; each event's time and the summary "time"
     * are measured from this value.
     */
    long mStartTime;
    /**
     * Set only by addEventLogImpression and reset by startNewCycle; when true, the summary takes
     * its network and delay from mSuccessNetwork and mSuccessDelay.
     */
    boolean mSuccess;
    long mSuccessDelay;
    String mSuccessNetwork;
    /**
     * Network of the latest fetch success, reported as "last" on the next FetchAd event; it is ""
     * until a fetch succeeds and is not reset between cycles.
     */
    String mLastNetwork = "";
    /**
     * One thread, so ScreenOn and ScreenOff work runs in the order it was submitted; its timing
     * relative to events added directly on the caller's thread depends on scheduling.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Null until the first cycle starts; checkInitialEvent treats null as "no cycle yet".
     */
    String mUuid;

    class CycleEvent {
        EventType mEventType;
        long relativeTime;
        String[] parameters;

        CycleEvent(EventType eventType, long time, String... params) {
            mEventType = eventType;
            relativeTime = time;
            parameters = params;
        }

        /**
         * Finds the key's index in the type's key list and returns the parameter at the same
         * index, or null if the type has no such key; parameters must reach that index, otherwise
         * the array access throws.
         */
        public String getParameter(String key) {
            for (int i = 0; i < mEventType.mParameterKeys.length; i++) {
                if (mEventType.mParameterKeys[i].equals(key)) {
                    return parameters[i];
                }
            }
            return null;
        }
    }

    public void startNewCycle() {
        Bundle params = null;
        boolean success = false;

        synchronized (this) {
            // An empty list means this is the first call or nothing was recorded, so no summary is
            // built and only the reset below runs.
            if (mEvents.size() > 0) {
                // 1. Set the value for if prev cycle was a success or not.
                success = mSuccess;

                // 2. Create the parameters for the success or failure event
                Bundle cycleParams = new Bundle();
                cycleParams.putString("lifecycle", mUuid);
                cycleParams.putString("events", "" + mEvents.size());
                if (!mSuccess) {
                    // Find the first occurrence of the network and add it
                    for (CycleEvent event : mEvents) {
                        String network = null;
                        if (event.mEventType == EventType.FetchAdFailure || event.mEventType == EventType.FetchAdSuccess) {
                            network = event.getParameter("network");
                        }

                        if (network != null && !network.isEmpty()) {
                            cycleParams.putString("network", network);
                            cycleParams.putString("delay", "" + event.relativeTime);
                            break;
                        }
                    }
                } else {
                    cycleParams.putString("network", mSuccessNetwork);
                    cycleParams.putString("delay", "" + mSuccessDelay);
                }
                // Total length of the cycle, measured at the moment it is closed.
                cycleParams.putString("time", "" + (System.currentTimeMillis() - mStartTime));

                // 3. Only report cycles that contain a screen-on event
                for (CycleEvent event : mEvents) {
                    if (event.mEventType == EventType.ScreenOn) {
                        params = cycleParams;
                        break;
                    }
                }
            }

            // 4. Clear everything
            mEvents.clear();
            mStartTime = System.currentTimeMillis();

            mSuccess = false;
            mSuccessDelay = 0;
            mSuccessNetwork = "";
            // A new id is assigned here, so later events belong to the new cycle.
            mUuid = UUID.randomUUID().toString();
        }

        // 5. Send outside the lock
        if (params != null) {
            if (success) {
                FirebaseEvents.sendEvent("ad_opportunity_success", params);
            } else {
                FirebaseEvents.sendEvent("ad_opportunity_fail", params);
            }
        }
    }

    /**
     * Each constant's parameter keys are matched by position to the values passed to addEvent, and
     * mFirebaseName is the event name sent to FirebaseEvents.
     */
    enum EventType {
        ScreenOn("charging_status"),
        ExpiredAd("network", "ad-id"),
        BlockedAdNetwork("network", "duration", "maximum"),
        FetchAd("network", "placement", "ad-id", "excluded-networks", "rx", "tx", "delta_rx", "delta_tx", "last", "ad_type", "ad_position"),
        DisplayStockAd,
        FetchAdSuccess("network", "placement", "ad-id", "fetch_ms", "total_ms", "rx", "tx", "delta_rx", "delta_tx", "ad_type", "ad_position"),
        FetchAdFailure("error", "error_type", "network", "placement", "ad-id", "ad_type", "ad_position"),
        RenderAd("network", "ad-id"),
        DisplayAd("network", "placement", "ad-id", "ad_type", "ad_position"),
        LogImpression("network", "placement", "ad-id", "ad_type", "ad_position"),
        ScreenOff,
        QueueAd("network", "ad-id", "queue"),
        ClickAd("network", "placement", "ad-id", "ad_type", "ad_position"),
        Prevented("reason"),
        NotActive,
        ActiveNow,
        NoActivity,
        GotActivity,
        VersionUpgrade,
        CreateActivity,
        ScreenUnlocked,
        StartActivity,
        UsageStats("battery", "cpu", "mobile_rx", "mobile_tx", "wifi_rx", "wifi_tx", "mobile_usage", "wifi_usage"),
        DisplayCachedAd,
        MopubRefresh("type", "activity", "screen"),
        PointsAwardedSurvey("provider", "points", "location"),
        PollfishOpen("available"),
        PeanutlabsOpen("available"),
        OnboardingAnonymous("new"),
        StockAdClickSurvey("provider"),
        StockAdStartSurvey("provider"),
        AdRevenue("network", "uuid", "adunit", "placement", "ad_type", "ad_position", "revenue", "percision", "type")
        ;

        private String mFirebaseName;
        private String[] mParameterKeys;

        // We need to strip out the camelcases
        EventType(String... parameters) {
            mParameterKeys = parameters;
            mFirebaseName = convertCamelCaseToUnderscore(name());
        }

        /**
         * Converts any uppercase letter to lowercase and prepends an underscore if it's not at the first place.
         * Example: ThisIsATest -> this_is_a_test
         */
        private String convertCamelCaseToUnderscore(String name) {
            // Each uppercase letter after the first character gets an underscore, e.g.
            // FetchAdSuccess becomes fetch_ad_success and DisplayCachedAd becomes
            // display_cached_ad.
            StringBuilder result = new StringBuilder();

            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (Character.isUpperCase(c)) {
                    if (i > 0) {
                        result.append("_");
                    }
                    c = Character.toLowerCase(c);
                }
                result.append(c);
            }
            return result.toString();
        }
    }

    /**
     * On the first event mUuid is null, so startNewCycle finds no events, sends nothing and only
     * sets the start time and id.
     */
    private void checkInitialEvent() {
        if (mUuid == null) {
            startNewCycle();
        }
    }

    /**
     * Add the event to the cycle
     */
    synchronized private void addEvent(EventType event, String... parameters) {
        // In unit tests nothing is recorded or sent, and no cycle is started.
        if (Smore.sIsUnitTest)
            return;

        checkInitialEvent();

        // Read after checkInitialEvent, so on the very first event mStartTime is already set and
        // the value is about 0.
        long currentTime = System.currentTimeMillis() - mStartTime;

        // Create the cycle event object and set start the parameters bundle
        CycleEvent cycleEvent = new CycleEvent(event, currentTime, parameters);
        // Recorded before sending, so the cycle summary sees this event even if sending fails.
        mEvents.add(cycleEvent);

        Bundle params = new Bundle();
        params.putString("lifecycle", mUuid);
        params.putString("time", "" + currentTime);

        // Do not add connection info in tests
        if (!Smore.isTest()) {
            params.putString("connection", NetworkTools.getInstance().getConnectionType());
        }

        // Pairs values with keys by position; callers must not pass more values than the type has
        // keys, or the key lookup throws.
        for (int i = 0; i < parameters.length; i++) {
            params.putString(event.mParameterKeys[i], parameters[i]);
        }

        // Send to firebase
        FirebaseEvents.sendEvent(event.mFirebaseName, params);
    }

    /**
     * Sends the event with only its own parameters: no lifecycle id, time or connection, nothing
     * stored in mEvents, no cycle started and no unit-test check.
     */
    synchronized private void addEventNoLifecycle(EventType event, String... parameters) {
        Bundle params = new Bundle();
        for (int i = 0; i < parameters.length; i++) {
            params.putString(event.mParameterKeys[i], parameters[i]);
        }

        // Send to firebase
        FirebaseEvents.sendEvent(event.mFirebaseName, params);
    }

    /**
     * Reads battery status, records ScreenOn, which makes the current cycle eligible for a
     * summary, passes the name "screen_on" to trySendingAppsFlyerEvent, and then adds usage stats,
     * all on the background thread.
     */
    public void addEventScreenOn() {
        backgroundExecutor.execute(() -> {
            EventType event = EventType.ScreenOn;

            Smore app = Smore.getInstance();

            addEvent(event, app.getPerformanceMetrics().readBatteryStats().batteryStatus);

            app.trySendingAppsFlyerEvent(event.mFirebaseName);

            addEventUsageStats();
        });
    }

    public void addEventExpiredAd(String network, String id) {
        addEvent(EventType.ExpiredAd, network, id);
    }

    public void addEventFetchAd(String network, String id, String excluded, String placement, AdVariantItem variant) {
        PerformanceMetrics.Traffic traffic = Smore.getInstance().getPerformanceMetrics().getTrafficStats();

        // Traffic counters are read just before the event; ad_type and ad_position are null when
        // there is no variant, and "last" is the network of the previous successful fetch.
        addEvent(EventType.FetchAd,
                network,
                placement,
                id,
                excluded,
                Long.toString(traffic.mRx),
                Long.toString(traffic.mTx),
                Long.toString(traffic.mDeltaRx),
                Long.toString(traffic.mDeltaTx),
                mLastNetwork, variant != null ? variant.getAdType().name() : null,  variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    public void addEventDisplayStockAd() {
        addEvent(EventType.DisplayStockAd);
    }

    public void addEventFetchAdSuccess(String network, String id, long fetchDelay, long totalDelay, String placement, AdVariantItem variant) {
        PerformanceMetrics.Traffic traffic = Smore.getInstance().getPerformanceMetrics().getTrafficStats();

        // Updated before the event is sent, so the next FetchAd reports this network as "last".
        mLastNetwork = network;

        addEvent(EventType.FetchAdSuccess,
                network,
                placement,
                id,
                Long.toString(fetchDelay),
                Long.toString(totalDelay),
                Long.toString(traffic.mRx),
                Long.toString(traffic.mTx),
                Long.toString(traffic.mDeltaRx),
                Long.toString(traffic.mDeltaTx), variant != null ? variant.getAdType().name() : null,  variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    public void addEventAdRevenue(String network, String id, String adunit, AdVariantItem variant, String value, String percision, AdEnums.AdTypes type) {
        // The placement comes from the variant rather than an argument, so with a null variant the
        // placement, ad_type and ad_position are all null.
        addEvent(EventType.AdRevenue,
                network,
                id,
                adunit,
                variant != null ? variant.getPlacement() : null,
                variant != null ? variant.getAdType().name() : null,
                variant != null ? String.valueOf(variant.getPosition()): null,
                value,
                percision,
                type.name());
    }


    public void addEventFetchAdFailure(String error, String errorType, String network, String id, String placement, AdVariantItem variant) {
        // The network is the third value, matching the key position that startNewCycle reads
        // through getParameter("network") for a failed cycle.
        addEvent(EventType.FetchAdFailure, error, errorType, network, placement, id, variant != null ? variant.getAdType().name() : null,  variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    public void addEventRenderAd(String network, String id) {
        addEvent(EventType.RenderAd, network, id);
    }

    public void addEventDisplayAd(String network, String id, String placement, AdVariantItem variant) {
        addEvent(EventType.DisplayAd, network, placement, id, variant != null ? variant.getAdType().name() : null,  variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    /**
     * Runs on the same background thread as ScreenOn, so the two keep their call order.
     */
    public void addEventScreenOff() {
        backgroundExecutor.execute(() -> {
            addEvent(EventType.ScreenOff);
            addEventUsageStats();
        });
    }

    public void addEventQueueAd(String network, String id, String queue) {
        addEvent(EventType.QueueAd, network, id, queue);
    }

    public void addEventClickAd(String network, String id, String placement, AdVariantItem variant) {
        Timber.d("addEventClickAd: %s", variant);
        addEvent(EventType.ClickAd, network, placement, id, variant != null ? variant.getAdType().name() : null,  variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    public void addEventPrevented(String msg) {
        addEvent(EventType.Prevented, msg);
    }

    public void addEventNotActive() {
        addEvent(EventType.NotActive);
    }

    public void addEventNoActivity() {
        addEvent(EventType.NoActivity);
    }

    public void addEventGotActivity() {
        addEvent(EventType.GotActivity);
    }

    public void addEventActiveNow() {
        addEvent(EventType.ActiveNow);
    }

    public void addEventVersionUpgrade() {
        addEvent(EventType.VersionUpgrade);
    }

    public void addEventLogImpression(String network, String id, String placement, AdVariantItem variant) {
        // These fields mark the cycle as a success; a later impression in the same cycle
        // overwrites the network and delay, so the last impression wins. The delay is taken here,
        // separately from the time addEvent sends.
        mSuccessNetwork = network;
        mSuccessDelay = System.currentTimeMillis() - mStartTime;
        mSuccess = true;
        EventType eventType = EventType.LogImpression;
        addEvent(eventType, network, placement, id, variant != null ? variant.getAdType().name() : null,  variant != null ? String.valueOf(variant.getPosition()) : null);

        Smore.getInstance().trySendingAppsFlyerEvent(eventType.mFirebaseName);
    }

    public void addEventCreateActivity() {
        addEvent(EventType.CreateActivity);
    }

    public void addEventStartActivity() {
        addEvent(EventType.StartActivity);
    }

    public void addEventScreenUnlocked() {
        addEvent(EventType.ScreenUnlocked);
    }

    /**
     * The interval is sent under "duration" and the count under "maximum".
     */
    public void addEventBlockedAdNetwork(String network, int interval, int count) {
        addEvent(EventType.BlockedAdNetwork, network, Integer.toString(interval), Integer.toString(count));
    }

    /**
     * Called only from the ScreenOn and ScreenOff tasks, so it always runs on the background
     * thread.
     */
    private void addEventUsageStats() {
        String usageFlags = Smore.getInstance().getSettings().getSendUsageStats();
        // Plain substring checks on the settings string, e.g. "battery,data" turns on battery and
        // network data but not CPU.
        boolean sendBattery = usageFlags.contains("battery");
        boolean sendCPU = usageFlags.contains("cpu");
        boolean sendData = usageFlags.contains("data");
        if (!sendCPU && !sendBattery && !sendData) return;

        PerformanceMetrics.NetworkMetrics networkMetrics;
        if (sendData) {
            networkMetrics = Smore.getInstance().getPerformanceMetrics().readNetworkStats();
        } else {
            // When data is not requested, a freshly constructed NetworkMetrics supplies the
            // network fields; battery and CPU fall back to "0" when not requested.
            networkMetrics = new PerformanceMetrics.NetworkMetrics();
        }

        addEvent(EventType.UsageStats,
                sendBattery ? Smore.getInstance().getPerformanceMetrics().readBatteryStats().batteryLevel : "0",
                sendCPU ? Smore.getInstance().getPerformanceMetrics().readCpuStats() : "0",
                "" + networkMetrics.mMobileRx,
                "" + networkMetrics.mMobileTx,
                "" + networkMetrics.mWifiRx,
                "" + networkMetrics.mWifiTx,
                "" + networkMetrics.mMobileUsage,
                "" + networkMetrics.mWifiUsage);
    }

    public void addEventDisplayCachedAd() {
        addEvent(EventType.DisplayCachedAd);
    }

    /**
     * activity is "missing" when there is no first-screen activity, "unbound" when it has no
     * overlay service, and otherwise "active" or "paused"; screen is "on" or "off" only when the
     * service exists and "unknown" in every other case.
     */
    public void addEventMopubRefresh(String type) {
        String activity;
        String screen = "unknown";

        FirstScreenOverlayActivity firstScreenActivity = Smore.getInstance().getFirstScreenActivity();
        if (firstScreenActivity != null) {
            activity = firstScreenActivity.isActive() ? "active" : "paused";
            FirstScreenOverlayService service = firstScreenActivity.getOverlayService();
            if (service != null) {
                screen = service.isScreenOn() ? "on" : "off";
            } else {
                // Overrides the active or paused value set above, because without a service the
                // screen state cannot be read.
                activity = "unbound";
            }
        } else {
            activity = "missing";
        }

        addEvent(EventType.MopubRefresh, type, activity, screen);
    }

    public void addEventOnboardingAnonymous(boolean newAnonymous) {
        String newString = newAnonymous? "yes" : "no";
        // Sent outside any cycle, with "yes" or "no" under the key "new".
        addEventNoLifecycle(EventType.OnboardingAnonymous, newString);
    }

    public void addEventFirstAd() {
        // Skips addEvent entirely, so this is not stored in a cycle and carries no lifecycle id.
        FirebaseEvents.sendEventStockAdViewFirstAd();
        Smore.getInstance().trySendingAppsFlyerEvent("stock_ad_view_first_ad");
    }
}
