// Stand-in for a Fyber Offer Wall SDK internal type (not served by the registry), needed by the app's copies in
// com.fyber.offerwall; only the members those copies use.
package com.fyber.offerwall;

import java.util.Map;

public class p {
    /** True when the map has entries. */
    public static boolean a(Map map) {
        return map != null && !map.isEmpty();
    }
}
