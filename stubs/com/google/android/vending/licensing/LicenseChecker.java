// Stand-in for the Google Play Licensing library (LVL, no artifact served by the registry): only the members this
// app calls. There is no licence server here, so every check is refused; no key, setting or date changes that.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }
}
