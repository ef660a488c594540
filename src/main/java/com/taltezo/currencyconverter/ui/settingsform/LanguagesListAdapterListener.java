/*
 * Callback through which the language list adapter reports the option that was tapped.
 */
package com.taltezo.currencyconverter.ui.settingsform;

public interface LanguagesListAdapterListener {
    void onItemSelected(CurrencyOption item);
}
