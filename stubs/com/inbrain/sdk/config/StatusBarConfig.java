// Stand-in for the inBrain surveys SDK (not served by the registry): only the members this app calls.
package com.inbrain.sdk.config;

public class StatusBarConfig {
    private int statusBarColorResId;

    public int getStatusBarColorResId() {
        return statusBarColorResId;
    }

    public void setStatusBarColorResId(int statusBarColorResId) {
        this.statusBarColorResId = statusBarColorResId;
    }
}
