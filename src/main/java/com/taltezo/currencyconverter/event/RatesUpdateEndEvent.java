/*
 * RatesLoader posts this payload-free instance when a rates load settles, whatever its result.
 */
package com.taltezo.currencyconverter.event;

public class RatesUpdateEndEvent {
    public RatesUpdateEndEvent() {
    }
}
