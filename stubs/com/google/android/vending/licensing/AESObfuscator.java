// Stand-in for Google Play licensing (com.google.android.vending.licensing, not served): makes no key, obfuscates nothing.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
