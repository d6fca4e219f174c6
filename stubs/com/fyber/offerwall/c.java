// Stand-in for a Fyber Offer Wall SDK internal type (not served by the registry), needed by the app's copies in
// com.fyber.offerwall; only the members those copies use.
package com.fyber.offerwall;

import java.util.HashMap;
import java.util.Map;

/** Request data: its id (f), its payload (a) and its extra parameters. */
public class c {
    public String f;
    public Object a;
    private final Map<String, String> extras = new HashMap<>();

    public Map<String, String> c() {
        return extras;
    }
}
