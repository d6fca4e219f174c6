package com.syverex.SmoreApp.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Registers a receiver that only this app (and the system) can reach. From API 33 the export
 * state must be given explicitly; on older versions a dynamic receiver is registered as before.
 *
 * A null receiver only returns the current sticky intent for the filter (e.g. ACTION_BATTERY_CHANGED).
 * Java callers use `IntentHelperKt.registerReceiverNotExported(context, receiver, filter)`.
 */
fun Context.registerReceiverNotExported(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
    // The RECEIVER_* export flags exist only from API 33; older versions get the two-argument
    // call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}

/**
 * Registers a receiver that other apps may send broadcasts to (RECEIVER_EXPORTED from API 33).
 */
fun Context.registerReceiverExported(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        // Below API 33 this is the same call as registerReceiverNotExported, so both register the
        // receiver the same way there.
        registerReceiver(receiver, filter)
    }
}
