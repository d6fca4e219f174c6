/*
 * Records a named event with any number of key/value pairs attached.
 */
package com.valnevio.livedata.tools;

import android.util.Pair;

public interface Tracker {
    void addEvent(String eventName, Pair<String, Object>... keyValuePairObjects);
}
