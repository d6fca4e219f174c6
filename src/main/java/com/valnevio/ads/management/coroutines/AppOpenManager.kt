package com.valnevio.ads.management.coroutines

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.helpers.AdmixesLogger
import java.lang.ref.WeakReference

/**
 * Class which handles showing of app open ads.
 */
internal class AppOpenManager(placement: String) : ViewAdManagerCRT(placement) {

    /**
     * Shows an app open ad for the given activity and lifecycle.
     * @param activity Activity. Activity the ad is shown for.
     * @param lifecycle Lifecycle. Lifecycle of the host; the ad isn't shown when it is not initialized.
     * @param onAdReady Called with the ad view when it is ready.
     */
    fun showAppOpenAd(
        activity: Activity,
        lifecycle: Lifecycle,
        onAdReady: (view: View) -> Unit
    ) {
        val currentLifecycleState = lifecycle.currentState
        // Every state except DESTROYED is at least INITIALIZED, so this only rejects a destroyed
        // host.
        if (!currentLifecycleState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            AdmixesLogger.tag(LOG_TAG).e("Illegal to show open AD! state! : $currentLifecycleState")
            return
        }
        AdmixesLogger.tag(LOG_TAG).e("Trying to show app open ad")
        // Both activity and lifecycle are held weakly so that a pending ad does not keep a
        // finished screen in memory.
        activity.let { this.activity = WeakReference(it) }
        this.lifecycle = WeakReference(lifecycle)
        // The activity and lifecycle must be stored before showing, since the show path reads
        // them.
        super.showAd(onAdReady)
    }
}
