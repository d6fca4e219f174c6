// Stand-in for the inBrain surveys SDK (not served by the registry): only the members this app calls.
package com.inbrain.sdk.config;

public class ToolBarConfig {
    private boolean elevationEnabled;
    private int toolbarColorResId;

    public boolean isElevationEnabled() {
        return elevationEnabled;
    }

    public void setElevationEnabled(boolean elevationEnabled) {
        this.elevationEnabled = elevationEnabled;
    }

    public int getToolbarColorResId() {
        return toolbarColorResId;
    }

    public void setToolbarColorResId(int toolbarColorResId) {
        this.toolbarColorResId = toolbarColorResId;
    }
}
