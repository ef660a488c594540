/*
 * Applies localized currency and country names to the stored Currency rows for the selected
 * locale, or for the device locale when none is selected. ensureLoaded compares the required
 * locale with the last loaded one and, when they differ, runs load inside a database transaction.
 * load reparses the bundled currency JSON, matches each stored row to its entry by code and writes
 * the best name for the locale, falling back to the untranslated names. setLanguage stores a new
 * choice and triggers the same check.
 */
package com.taltezo.currencyconverter.data.initialize;

import android.content.Context;
import android.text.TextUtils;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.data.Currency;
import com.taltezo.currencyconverter.data.CurrencyDao;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.List;
import java.util.Locale;

public class TranslationLoader  {
    /**
     * Tries the full locale key, then the bare language; null means neither key exists, and the
     * caller then uses model.countryName.
     */
    private String getCountryNameTranslation(CurrencyLoader.CurrencyLoaderModel model, String language, String langSimple) {
        if (model.countryNames == null) {
            return null;
        } else if (model.countryNames.containsKey(language)) {
            return model.countryNames.get(language);
        } else if (langSimple != null && model.countryNames.containsKey(langSimple)) {
            return model.countryNames.get(langSimple);
        } else {
            return null;
        }
    }

    /**
     * Linear, case-sensitive scan that returns the first entry whose code equals the stored code,
     * or null; it runs once per stored row.
     */
    private CurrencyLoader.CurrencyLoaderModel getCurrencyData(CurrencyLoader.CurrencyLoaderModel[] models, String code) {
        for (CurrencyLoader.CurrencyLoaderModel model : models) {
            if (model.code.equals(code)) {
                return model;
            }
        }

        return null;
    }

    private String getCurrencyNameTranslation(CurrencyLoader.CurrencyLoaderModel model, String language, String langSimple) {
        if (model.names == null) {
            return null;
        } else if (model.names.containsKey(language)) {
            return model.names.get(language);
        } else if (langSimple != null && model.names.containsKey(langSimple)) {
            return model.names.get(langSimple);
        } else {
            return null;
        }
    }

    private void load(Context context, CurrencyDao currencyDao, String language) {
        // With no language, the DAO's no-argument setDefaultTranslation is used and the JSON is
        // not read.
        if (TextUtils.isEmpty(language)) {
            currencyDao.setDefaultTranslation();
            return;
        }

        long loadStart = System.nanoTime();
        final CurrencyLoader.CurrencyLoaderModel[] currencyData = CurrencyLoader.load(context);
        AppLogger.perf("TranslationLoader", "loadCurrency", (System.nanoTime() - loadStart) / 1_000_000);

        final long saveStart = System.nanoTime();

        final List<Currency> currencyList = currencyDao.getAllCurrency();
        String langSimple = null;
        // An index above zero requires text before the underscore: "pt_BR" gives langSimple "pt",
        // and "en_" from a locale with no country gives "en".
        if (language.indexOf('_') > 0) {
            langSimple = language.split("_")[0];
        }

        for (Currency item : currencyList) {
            CurrencyLoader.CurrencyLoaderModel model = getCurrencyData(currencyData, item.code);
            if (model != null) {
                String currencyName = getCurrencyNameTranslation(model, language, langSimple);
                String countryName = getCountryNameTranslation(model, language, langSimple);
                currencyDao.setTranslation(item.id,
                        currencyName != null ? currencyName : model.name,
                        countryName != null ? countryName : model.countryName);
            } else {
                // A row with no matching JSON entry gets its default names for that id.
                currencyDao.setDefaultTranslation(item.id);
            }
        }

        AppLogger.perf("TranslationLoader", "saveTranslations", (System.nanoTime() - saveStart) / 1_000_000);
    }

    public void ensureLoaded(Context context, AppDatabase db, boolean force) {
        AppPreferences_ pref = new AppPreferences_(context);
        String requiredLanguage = pref.selectedLocale().get();
        if (TextUtils.isEmpty(requiredLanguage)) {
            // The device locale becomes language_COUNTRY, e.g. "de_DE".
            Locale locale = context.getResources().getConfiguration().locale;
            requiredLanguage = locale.getLanguage() + "_" + locale.getCountry();
        }

        // A reload happens when forced or when the required locale differs from the one recorded
        // after the last successful load; setLanguage passes false, so choosing the locale already
        // loaded does nothing.
        if (force || !requiredLanguage.equals(pref.loadedLocale().get())) {

            final String locStr = requiredLanguage;
            // All updates run in one transaction. An error rolls it back and is logged, and the
            // locale is recorded only after a load that succeeded, so the next call retries.
            try {
                db.runInTransaction(() -> load(context, db.getCurrencyDao(), locStr));
                pref.edit().loadedLocale().put(requiredLanguage).apply();
            } catch (Throwable ex) {
                AppLogger.error("TranslationLoader:ensureLoaded", ex, "");
            }
        }
    }

    public void setLanguage(Context context, AppDatabase db, String language) {
        AppPreferences_ pref = new AppPreferences_(context);
        pref.edit().selectedLocale().put(language).apply();
        ensureLoaded(context, db, false);
    }
}
