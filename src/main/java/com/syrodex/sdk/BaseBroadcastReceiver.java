/*
 * Ties local broadcasts to a numeric broadcast id. broadcastAction sends an action with the id in
 * the "broadcastid" extra, and subclasses call matchesBroadcast in onReceive to drop events meant
 * for other ids. register keeps the context so that unregister can later reach the same
 * LocalBroadcastManager.
 */
package com.syrodex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 
 * Base Broadcast Receiver class for broadcast receiver of of ad events to the SDK.
 * 
 *
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    private final long broadcastId;
    private Context context;

    BaseBroadcastReceiver(final long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public static void broadcastAction(final Context context, final long broadcastId, final String action) {
        final Intent intent = new Intent(action);
        intent.putExtra("broadcastid", broadcastId);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public void register(final BroadcastReceiver broadcastReceiver,
            final Context context) {
        this.context = context;
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, getIntentFilter());
    }

    public void unregister(final BroadcastReceiver broadcastReceiver) {
        // Skips when the receiver was never registered or is already unregistered; clearing
        // context below turns a second call into a no-op.
        if (context == null || broadcastReceiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        context = null;
    }

    boolean matchesBroadcast(Intent intent) {
        // An intent without the extra reads as -1, so it matches only a receiver built with id -1.
        final long broadcastId = intent.getLongExtra("broadcastid", -1);
        return this.broadcastId == broadcastId;
    }

    public abstract IntentFilter getIntentFilter();
}
