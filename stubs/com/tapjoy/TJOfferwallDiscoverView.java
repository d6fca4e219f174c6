// Stand-in for the Tapjoy SDK (not served by the registry): only the members this app calls; connecting works,
// there is never offerwall content to show.
package com.tapjoy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TJOfferwallDiscoverView extends FrameLayout {
    private TJOfferwallDiscoverListener listener;

    public TJOfferwallDiscoverView(Context context) {
        super(context);
    }

    public TJOfferwallDiscoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TJOfferwallDiscoverListener listener) {
        this.listener = listener;
    }

    /** No placement has content here, so every request fails and the view stays empty. */
    public void requestContent(Context context, String placementName) {
        if (listener != null) {
            listener.requestFailure(new TJError("No content available for " + placementName));
        }
    }
}
