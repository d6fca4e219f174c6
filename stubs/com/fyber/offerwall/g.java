// Stand-in for a Fyber Offer Wall SDK internal type (not served by the registry), needed by the app's copies in
// com.fyber.offerwall; only the members those copies use.
package com.fyber.offerwall;

public abstract class g implements Runnable {
    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
