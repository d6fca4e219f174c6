/*
 * Holds a fixed, unmodifiable single-entry map with a session_id made randomly once per instance,
 * returned unchanged by every a() call.
 */
package com.fyber.offerwall;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class b0 implements t {

  public final Map<String, String> a;

    public b0() {
        a = Collections.singletonMap("session_id", UUID.randomUUID().toString());
    }

    @Override
    public synchronized Map<String, String> a() {
        return a;
    }
}
