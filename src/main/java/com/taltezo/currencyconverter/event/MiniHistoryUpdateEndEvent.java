/*
 * Holds one boxed flag, which HistoryLoader sets true after a successful mini history download and
 * false after an error.
 */
package com.taltezo.currencyconverter.event;

public class MiniHistoryUpdateEndEvent {
    public Boolean success;

    public MiniHistoryUpdateEndEvent(Boolean success) {
        this.success = success;
    }
}
