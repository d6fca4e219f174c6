/*
 * fetchAd takes an AdRequestProfile and reports its result through an AdRequestListener.
 */
package com.syverex.SmoreApp.firstscreen.ads;

public interface IAdProvider {

    /**
     * Fetch an adunit.
     */
    void fetchAd(AdRequestProfile profile, AdRequestListener listener);
}
