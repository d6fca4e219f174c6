/*
 * Builds a map holding the default time zone id once; each a() call overwrites its timestamp entry
 * with the current time in whole seconds and returns that same shared map.
 */
package com.fyber.offerwall;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class f0 implements t {

 public Map<String, String> a;

    public f0() {
        a = new HashMap<>(2);
        a.put("timezone_id", TimeZone.getDefault().getID());
    }

    @Override
    public synchronized Map<String, String> a() {
        a.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return a;
    }
}
