// Stand-in for the Tapjoy SDK (not served by the registry): only the members this app calls; connecting works,
// there is never offerwall content to show.
package com.tapjoy;

public interface TJOfferwallDiscoverListener {
    void requestSuccess();

    void requestFailure(TJError error);

    void contentReady();

    void contentError(TJError error);
}
