// Stand-in for the Google Play Licensing library (LVL, not served by the registry): only the members this app calls.
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
