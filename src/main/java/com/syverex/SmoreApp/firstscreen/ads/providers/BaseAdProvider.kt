/*
 * Times an ad's lifecycle and reports each stage to logs and analytics events. loadStarted must
 * come first, because it records the uptime origin and network name that loadFinished, impressed
 * and clicked all read. Each later stage subtracts the earlier stage durations, so each reported
 * time is the gap since the previous stage, as long as the calls come in order.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers

import android.os.SystemClock
import android.util.Pair
import com.syverex.SmoreApp.helpers.AdsImpressions
import com.syverex.SmoreApp.helpers.FirebaseEvents
import timber.log.Timber

abstract class BaseAdProvider(var placement: String?) {
    private var adName: String = ""
    private var loadStarted: Long = 0
    private var loadTime: Long = 0
    private var impressedTime: Long = 0
    private var clickedTime: Long = 0

    fun loadStarted(adName: String) {
        loadStarted = SystemClock.uptimeMillis()
        this.adName = adName
    }

    fun loadFinished() {
        loadTime = SystemClock.uptimeMillis() - loadStarted
        Timber.d("adLoaded: %s [%s]", adName, loadTime)

        // Send load time.
        FirebaseEvents.sendEvent("ad_loaded", Pair.create("network", adName),
            Pair.create("load_time", loadTime), Pair.create("source", placement))
    }

    fun impressed() {
        // Only these two placements count toward the lockscreen impression tally.
        if (placement == "LOCKSCREEN" || placement == "CHARGING_SCREEN") {
            AdsImpressions.current.incrementLockscreenImpressionCount()
        }

        // For example, if loading starts at 1000, loadTime is 300 and the impression comes at
        // 1800, impressedTime is 500.
        impressedTime = SystemClock.uptimeMillis() - loadStarted - loadTime
        Timber.d("adImpressed: %s [%s] [%s]", adName, loadTime, impressedTime)

        // Send impression time and load time.
        FirebaseEvents.sendEvent("ad_impressed", Pair.create("network", adName),
            Pair.create("load_time", loadTime), Pair.create("impression_time", impressedTime),
            Pair.create("source", placement))
    }

    fun clicked() {
        // Impression gap example: with load starting at 1000, loadTime 300 and impressedTime 500,
        // a click at 2500 gives clickedTime 700.
        clickedTime = SystemClock.uptimeMillis() - loadStarted - loadTime - impressedTime
        Timber.d("adClicked: %s [%s] [%s] [%s]", adName, loadTime, impressedTime, clickedTime)

        // Send click time, impression time and load time.
        FirebaseEvents.sendEvent("ad_clicked", Pair.create("network", adName),
            Pair.create("load_time", loadTime), Pair.create("impression_time", impressedTime),
            Pair.create("clicked_time", clickedTime), Pair.create("source", placement))
    }

    /**
     * Subclasses override this to release resources; the base does nothing.
     */
    open fun clean() {}
}
