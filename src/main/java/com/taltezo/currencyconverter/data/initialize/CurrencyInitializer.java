/*
 * Reads the bundled currency list through CurrencyLoader, turns each entry into a Currency row
 * with a resolved flag drawable, and inserts the batch through the DAO in one insertAll call. A
 * bad entry is logged and skipped rather than ending the batch, and the load, fill and insert
 * phases are each timed in milliseconds through AppLogger.perf.
 */
package com.taltezo.currencyconverter.data.initialize;

import android.content.Context;
import android.content.res.Resources;

import com.taltezo.currencyconverter.CurrencyUtils;
import com.taltezo.currencyconverter.data.Currency;
import com.taltezo.currencyconverter.data.CurrencyDao;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CurrencyInitializer {

    public CurrencyInitializer() {

    }

    public static void initCurrency(Context context, CurrencyDao currencyDao) {
        List<Currency> currencies = new ArrayList<>();
        final long loadStart = System.nanoTime();
        final CurrencyLoader.CurrencyLoaderModel[] currencyLoaderModels = CurrencyLoader.load(context);
        AppLogger.perf("initCurrency", "load", (System.nanoTime() - loadStart) / 1_000_000);
        final long fillStart = System.nanoTime();

        //build a row for each currency and resolve its flag drawable
        int rowId = 0;
        for (CurrencyLoader.CurrencyLoaderModel item : currencyLoaderModels) {
            try {
                Currency currency = new Currency();
                currency.id = CurrencyUtils.makeCurrencyId(item.type, item.code);
                // rowId advances only after a row is fully built, so row ids stay contiguous
                // across skipped entries: if the second of three entries throws, the third gets
                // rowId 1.
                currency.rowId = rowId;
                currency.code = item.code.toUpperCase(Locale.US);
                currency.name = item.name;
                // defName and countryDefName keep a copy of the untranslated names next to name
                // and countryName.
                currency.defName = currency.name;
                currency.type = item.type;
                currency.countryCode2alpha = item.countryCode2alpha == null ? "" : item.countryCode2alpha.toLowerCase(Locale.US);
                currency.countryCode = item.countryCode;
                currency.countryName = item.countryName;
                currency.countryDefName = currency.countryName;
                Resources res = context.getResources();
                // The drawable name comes from the type and the lower-cased code, e.g. type 1 and
                // code "USD" give "flag_1_usd"; getIdentifier returns 0 when no such drawable
                // exists, and that 0 is stored as is.
                int flag = res.getIdentifier("flag_" + Integer.toString(item.type) + "_" + currency.code.toLowerCase(Locale.US), "drawable", context.getPackageName());
                currency.flag = flag;
                rowId += 1;
                currencies.add(currency);
            } catch (Throwable ex) {
                AppLogger.error("CurrencyInitializer.initCurrency", ex, "Unable to load currency %s (%s)", item.name, item.code);
            }
        }
        AppLogger.perf("initCurrency", "fill", (System.nanoTime() - fillStart) / 1_000_000);

        final long insertStart = System.nanoTime();
        if (currencies.size() > 0) {
            currencyDao.insertAll(currencies);
        }
        AppLogger.perf("initCurrency", "insert", (System.nanoTime() - insertStart) / 1_000_000);
    }
}
