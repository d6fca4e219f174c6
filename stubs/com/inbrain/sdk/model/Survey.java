// Stand-in for the inBrain surveys SDK (not served by the registry): only the members this app calls.
package com.inbrain.sdk.model;

public class Survey {
    public final String id;
    /** Length in minutes. */
    public final int time;
    /** Reward in the app's points. */
    public final double value;

    public Survey(String id, int time, double value) {
        this.id = id;
        this.time = time;
        this.value = value;
    }
}
