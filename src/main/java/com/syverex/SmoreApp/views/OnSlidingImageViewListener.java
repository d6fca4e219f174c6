package com.syverex.SmoreApp.views;

/**
 * Notified when a sliding view is about to be shown.
 */
public interface OnSlidingImageViewListener {
    /**
     * Called when this view will become visible.
     */
    void onSlideViewVisible();
}
