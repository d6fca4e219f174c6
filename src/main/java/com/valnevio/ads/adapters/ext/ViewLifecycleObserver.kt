/*
 * Forwards the observed lifecycle's resume and pause events to IronSource with the activity
 * captured at construction, so the SDK follows that screen's foreground state.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ironsource.mediationsdk.IronSource

class ViewLifecycleObserver(private val activity: Activity) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        IronSource.onResume(activity)
    }

    override fun onPause(owner: LifecycleOwner) {
        IronSource.onPause(activity)
    }
}
