package com.syverex.SmoreApp.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.helpers.FirebaseEvents
import timber.log.Timber

/**
 * This is the protected or secured starting of an activity. It is a replacement for startActivity(). It tries to
 * start the activity found using the intent passed as an argument, but if the activity is not found,
 * it catches ActivityNotFoundException, logs the received intent which doesn't have an activity found
 * and sends a Firebase event. A null intent is ignored.
 */
fun Fragment.startActivitySafely(intent: Intent?) {
    // A null intent does nothing: it starts no activity, writes no log and sends no event.
    if (intent != null) {
        try {
            startActivity(intent)
        } catch (nf: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // still propagates to the caller.
            Timber.w("No activity found for: %s", intent)
            FirebaseEvents.sendEventNoActivityFound(intent)
        }
    }
}
