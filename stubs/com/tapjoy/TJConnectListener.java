// Stand-in for the Tapjoy SDK (not served by the registry): only the members this app calls; connecting works,
// there is never offerwall content to show.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
