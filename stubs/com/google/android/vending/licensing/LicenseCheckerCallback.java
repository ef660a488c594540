// Stand-in for Google Play licensing (com.google.android.vending.licensing, not served): the answers a licence check gives.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
