/*
 * Adds an Activity extension that launches an intent and tolerates null intents and missing
 * handlers.
 */
@file:JvmName("ActivityKt")

package com.syverex.SmoreApp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.syverex.SmoreApp.helpers.FirebaseEvents
import timber.log.Timber

// Start an activity only if it's found
fun Activity.startActivitySafely(intent: Intent?) {
    // A null intent is ignored with no log and no report.
    if (intent == null) return

    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.w("No activity found for intent: %s", intent)

        FirebaseEvents.sendEventNoActivityFound(intent)
    }
}
