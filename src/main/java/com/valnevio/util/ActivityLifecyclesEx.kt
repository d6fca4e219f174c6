/*
 * Base lifecycle callback with empty bodies for all seven methods. A subclass registered with
 * Application.registerActivityLifecycleCallbacks can override only the events it needs.
 */
package com.valnevio.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityLifecyclesEx : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
