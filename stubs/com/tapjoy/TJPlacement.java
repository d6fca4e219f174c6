// Stand-in for the Tapjoy SDK (not served by the registry): only the members this app calls; connecting works,
// there is never offerwall content to show.
package com.tapjoy;

public class TJPlacement {
    private final TJPlacementListener listener;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public boolean isContentReady() {
        return false;
    }

    public boolean isContentAvailable() {
        return false;
    }

    /** The request succeeds with no content available, so onContentReady never follows. */
    public void requestContent() {
        if (listener != null) {
            listener.onRequestSuccess(this);
        }
    }

    /**
     * Empty here; Tapjoy shows the content.
     */
    public void showContent() {
    }
}
