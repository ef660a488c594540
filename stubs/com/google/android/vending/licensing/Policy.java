// Stand-in for Google Play licensing (com.google.android.vending.licensing, not served): the reasons a check gives.
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 1;
    int RETRY = 2;
}
