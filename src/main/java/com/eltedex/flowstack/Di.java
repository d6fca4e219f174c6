/*
 * Sends debug messages to the Android log under the FlowStack tag.
 */
package com.eltedex.flowstack;

import android.util.Log;

public abstract class Di {
    public static void log(String msg) {
        Log.d("FlowStack", msg);
    }
}
