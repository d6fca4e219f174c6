/*
 * Wraps a click listener so that onDebouncedClick runs only when the same view was not clicked
 * within minimumInterval milliseconds (1000 by default). Last clicks are tracked per view in a
 * weak map, so the map does not keep views alive.
 */
package com.syverex.SmoreApp.helpers;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private long minimumInterval = 1000;
    private Map<View, Long> lastClickMap;

    public DebouncedOnClickListener() {
        lastClickMap = new WeakHashMap<>();
    }

    public DebouncedOnClickListener(long minimumIntervalMsec) {
        this.minimumInterval = minimumIntervalMsec;
        lastClickMap = new WeakHashMap<>();
    }

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = SystemClock.uptimeMillis();

        // The time is stored even for a suppressed click, so tapping every 600 ms with a 1000 ms
        // interval suppresses every tap after the first. uptimeMillis is unaffected by wall-clock
        // changes.
        lastClickMap.put(clickedView, currentTimestamp);
        if(previousClickTimestamp == null  ||  (currentTimestamp - previousClickTimestamp  >  minimumInterval)) {
            onDebouncedClick(clickedView);
        }
    }

    public abstract void onDebouncedClick(View v);
}
