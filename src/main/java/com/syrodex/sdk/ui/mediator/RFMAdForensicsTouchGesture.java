package com.syrodex.sdk.ui.mediator;

import android.view.MotionEvent;

/**
 * The gesture a user makes on an ad to report it: three fingers down on the creative at once.
 */
public class RFMAdForensicsTouchGesture {

    public boolean isGesture(MotionEvent event) {
        // Matches when the third finger goes down. A fourth finger gives a count of 4 and does not
        // match.
        return event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 3;
    }
}
