/*
 * Samples device and process metrics: this process's CPU time, mobile and Wi-Fi bytes, battery
 * level and charging state, and per-app traffic totals. Two methods keep state between calls.
 * readNetworkStats counts bytes since mLastTime, which starts at construction and moves forward
 * after each successful query. getTrafficStats returns deltas against the previous totals and
 * persists them through the local store, so the first call after a restart can still report
 * growth. Several readers return "0" or default values when their data cannot be read.
 */
package com.syverex.SmoreApp.helpers;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;
import android.os.RemoteException;

import com.syverex.SmoreApp.Smore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PerformanceMetrics {

    /**
     * mRx and mTx are the totals seen at the last call; mDeltaRx and mDeltaTx are the growth since
     * the call before it.
     */
    public static class Traffic {
        public long mRx;
        public long mTx;
        public long mDeltaRx;
        public long mDeltaTx;
    }

    public static class BatteryStats {
        /* *** firebase properties *** */

        static final Map<Integer, String> FIREBASE_BATTERY_STATUSES = new HashMap<>();
        static {
            // -1 is the fallback when no status extra is present and also the starting label, so
            // it and BATTERY_STATUS_UNKNOWN both map to "unknown".
            FIREBASE_BATTERY_STATUSES.put(-1, "unknown");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_UNKNOWN, "unknown");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_CHARGING, "charging");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_DISCHARGING, "discharging");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_NOT_CHARGING, "not_charging");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_FULL, "full");
        }

        public String batteryLevel;
        public String batteryStatus;
    }

    /**
     * Bytes received and sent per network type over the last query window; each usage field is its
     * rx plus tx.
     */
    public static class NetworkMetrics {
        public long mMobileTx;
        public long mMobileRx;
        public long mWifiRx;
        public long mWifiTx;
        public long mMobileUsage;
        public long mWifiUsage;
    }

    /**
     * Start of the next network query window.
     */
    Long mLastTime = System.currentTimeMillis();
    Integer mPid = android.os.Process.myPid();
    Traffic mTraffic;

    /**
     * Returns, as text, the user and system CPU time of this process and its waited-for children,
     * in clock ticks, taken from fields 14 to 17 of /proc/<pid>/stat. Above API 24, and on a read
     * failure, it returns "0".
     */
    public String readCpuStats() {
        if (Build.VERSION.SDK_INT > 24)
            return "0";

        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + mPid + "/stat"))) {
            // A limit of 18 splits off the first 17 fields and leaves the rest of the line in the
            // last element.
            String[] args = reader.readLine().split("[ ]+", 18);
            long utime = Long.parseLong(args[13]);
            long stime = Long.parseLong(args[14]);
            long cutime = Long.parseLong(args[15]);
            long cstime = Long.parseLong(args[16]);

            return "" + (utime + stime + cutime + cstime);
        } catch (IOException e) {
            return "0";
        }
    }

    /**
     * Sums rx and tx bytes over every bucket of the mobile and Wi-Fi summaries from mLastTime to
     * now. mLastTime moves only if both queries finish; on a caught exception the window is kept
     * for the next call, and the result may hold partial or zero counts.
     */
    public NetworkMetrics readNetworkStats() {
        NetworkMetrics metrics = new NetworkMetrics();
        try {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) Smore.getInstance().getSystemService(Context.NETWORK_STATS_SERVICE);
            NetworkStats networkStats;

            int[] networkTypes = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};

            long currentTime = System.currentTimeMillis();

            for (int networkType: networkTypes) {
                networkStats = networkStatsManager.querySummary(networkType, null, mLastTime, currentTime);
                // One Bucket is reused, and getNextBucket fills it in place.
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                while (networkStats.hasNextBucket()) {
                    if (networkStats.getNextBucket(bucket)) {
                        long rx = bucket.getRxBytes();
                        long tx = bucket.getTxBytes();
                        if (networkType == ConnectivityManager.TYPE_MOBILE) {
                            metrics.mMobileRx += rx;
                            metrics.mMobileTx += tx;
                        }
                        if (networkType == ConnectivityManager.TYPE_WIFI) {
                            metrics.mWifiRx += rx;
                            metrics.mWifiTx += tx;
                        }
                    }
                }
                networkStats.close();
            }

            mLastTime = currentTime;
        } catch (RemoteException | SecurityException | IllegalStateException | NullPointerException | IllegalArgumentException ignored) {
        }

        // usage = tx + rx since the last query, which is what the query above already counted
        metrics.mMobileUsage = metrics.mMobileTx + metrics.mMobileRx;
        metrics.mWifiUsage = metrics.mWifiTx + metrics.mWifiRx;
        return metrics;
    }

    /**
     * The level is the capacity percentage. The status stays "unknown" when the returned intent or
     * its extra is missing, or when the code has no entry in the table.
     */
    public BatteryStats readBatteryStats() {
        BatteryStats batteryStats = new BatteryStats();
        batteryStats.batteryLevel = "0";
        batteryStats.batteryStatus = BatteryStats.FIREBASE_BATTERY_STATUSES.get(-1);

        BatteryManager batteryManager = (BatteryManager) Smore.getInstance().getSystemService(Context.BATTERY_SERVICE);
        batteryStats.batteryLevel = "" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = IntentHelperKt.registerReceiverNotExported(Smore.getInstance().getBaseContext(), null, intentFilter);
        if (batteryStatus != null) {
            String statusText = BatteryStats.FIREBASE_BATTERY_STATUSES.get(batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
            if (statusText != null)
                batteryStats.batteryStatus = statusText;
        }
        return batteryStats;
    }

    /**
     * Reads this app's total rx and tx bytes from TrafficStats and computes deltas against the
     * previous reading, then stores the new totals and saves them. The same object is returned
     * each time, so a caller's reference changes on the next call.
     */
    public Traffic getTrafficStats() {
        int uid = android.os.Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);

        if (mTraffic == null) {
            mTraffic = new Traffic();
            Smore.getInstance().getLocalStore().loadTrafficStats(mTraffic);

            // Saved totals of zero mean nothing was stored, so the first deltas stay 0. Otherwise
            // a negative delta is clamped: saved rx 5000 and current 3000 give -2000, stored as 0.
            if (mTraffic.mRx > 0 || mTraffic.mTx > 0) {
                mTraffic.mDeltaRx = rx - mTraffic.mRx;
                mTraffic.mDeltaTx = tx - mTraffic.mTx;

                if (mTraffic.mDeltaRx < 0)
                    mTraffic.mDeltaRx = 0;
                if (mTraffic.mDeltaTx < 0)
                    mTraffic.mDeltaTx = 0;
            }
        }
        else {
            // Later deltas are not clamped: previous rx 1000 and current 1500 give 500.
            mTraffic.mDeltaRx = rx - mTraffic.mRx;
            mTraffic.mDeltaTx = tx - mTraffic.mTx;
        }

        mTraffic.mRx = rx;
        mTraffic.mTx = tx;

        Smore.getInstance().getLocalStore().saveTrafficStats(mTraffic);

        return mTraffic;
    }
}
