package com.syverex.SmoreApp;

import androidx.annotation.Nullable;

/**
 * App-wide constants.
 */
public final class Statics {

    private Statics() {
    }

    public static final class Events {

        private Events() {
        }

        /**
         * Retention thresholds, in whole days since install, for which a "days retained" event is
         * sent. Must stay ascending: DaysRetainedWork picks the largest threshold not above the
         * days passed.
         */
        public static final int[] daysRetained = {1, 3, 7, 14, 30, 60, 90, 180, 365};

        private static final String DAYS_RETAINED_EVENT_PREFIX = "days_retained_";

        /**
         * Name of the analytics/AppsFlyer event for a retention threshold, e.g. 7 gives
         * "days_retained_7". Returns null for a value that is not one of {@link #daysRetained}
         * (including 0, "no threshold reached yet"), so nothing is sent for it.
         */
        @Nullable
        public static String daysRetainedEvent(int days) {
            // Only exact matches name an event, so 2 or 10 days give null.
            for (int threshold : daysRetained) {
                if (threshold == days) {
                    return DAYS_RETAINED_EVENT_PREFIX + days;
                }
            }
            return null;
        }
    }
}
