/*
 * Fieldless class whose instances carry no state; only the type itself conveys meaning.
 */
package com.taltezo.currencyconverter.event;

public class AdmobAdsLoadFailedEvent {
    public AdmobAdsLoadFailedEvent() {
    }
}
