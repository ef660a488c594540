/*
 * Pairs two public flags, an outcome and whether another attempt is needed, both given to the
 * constructor and writable afterwards.
 */
package com.taltezo.currencyconverter.event;

public class LicenseCheckedEvent {
    public boolean success;
    public boolean needRetry;

    public LicenseCheckedEvent(boolean success, boolean needRetry) {
        this.success = success;
        this.needRetry = needRetry;
    }
}
