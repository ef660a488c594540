/*
 * RatesLoader posts this payload-free instance when a new load begins; a call made while one is
 * running posts nothing.
 */
package com.taltezo.currencyconverter.event;

public class RatesUpdateStartEvent {
    public RatesUpdateStartEvent() {
    }
}
