/*
 * Holds one boxed flag, which HistoryLoader sets true after a successful full history download and
 * false after an error.
 */
package com.taltezo.currencyconverter.event;

public class FullHistoryUpdateEndEvent {
    public Boolean success;

    public FullHistoryUpdateEndEvent(Boolean success) {
        this.success = success;
    }
}
