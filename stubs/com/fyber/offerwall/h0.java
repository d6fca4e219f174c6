// Stand-in for a Fyber Offer Wall SDK internal type (not served by the registry), needed by the app's copies in
// com.fyber.offerwall; only the members those copies use.
package com.fyber.offerwall;

import java.util.Map;

/** Request configuration: payload (d), whether it is set up (h), request id (c) and extra parameters (e). */
public class h0 {
    public Object d;
    public boolean h;
    public String c;
    public Map<String, String> e;
}
