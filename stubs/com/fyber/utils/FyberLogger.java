// Stand-in for the Fyber Offer Wall SDK (not served by the registry): only the members this app calls; starting works,
// the offer wall never has offers to show.
package com.fyber.utils;

public class FyberLogger {
    /**
     * An empty body here, unlike Fyber's logger, which switches its log output on or off.
     */
    public static void enableLogging(boolean enable) {
    }
}
