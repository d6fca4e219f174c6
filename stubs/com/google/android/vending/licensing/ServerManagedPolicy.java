// Stand-in for the Google Play Licensing library (LVL, not served by the registry): only the members this app calls.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
