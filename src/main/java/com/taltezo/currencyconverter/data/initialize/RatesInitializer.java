/*
 * Seeds exchange rates from a bundled resource through CurrApiProcessor, then stores the newest
 * rate date from the database as ratesLastUpdated in preferences.
 */
package com.taltezo.currencyconverter.data.initialize;

import android.content.Context;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.loader.rates.CurrApiProcessor;
import com.taltezo.currencyconverter.log.AppLogger;

public class RatesInitializer {
    public static void initRates(Context context, AppDatabase db) {
        final long loadStart = System.nanoTime();
        new CurrApiProcessor().loadFromResource(context, db);
        // Read only after the load above, so the stored date reflects the rates just written.
        long date = db.getCurrencyRateDao().getLastActualDate();
        AppPreferences_ pref = new AppPreferences_(context);
        pref.edit().ratesLastUpdated().put(date).apply();
        AppLogger.perf("initRates", "load curr api", (System.nanoTime() - loadStart) / 1_000_000);
    }
}
