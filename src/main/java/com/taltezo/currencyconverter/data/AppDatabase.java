package com.taltezo.currencyconverter.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.data.initialize.CurrencyInitializer;
import com.taltezo.currencyconverter.data.initialize.RateSourceInitializer;
import com.taltezo.currencyconverter.data.initialize.RatesInitializer;
import com.taltezo.currencyconverter.data.initialize.TranslationLoader;

@Database(entities = {Currency.class, CurrencyRate.class, CustomRate.class, RateSource.class, RateHistory.class,
        RateHistoryItem.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    private static final String dbName = "currency.db";
    private static AppDatabase instance;
    private static Context instanceApp;

    public abstract CurrencyDao getCurrencyDao();

    public abstract CurrencyRateDao getCurrencyRateDao();

    public abstract CustomRateDao getCustomRateDao();

    public abstract RateSourceDao getRateSourceDao();

    public abstract RateHistoryDao getRateHistoryDao();

    public abstract RateHistoryItemDao getRateHistoryItemDao();

    /**
     * Opens the one database of the application (a new application, as each test under
     * Robolectric, opens its own). When it has no rate sources it is filled from the bundled raw
     * files, then the currency names follow the selected language and a first query warms it up.
     * The screens query it on the main thread too.
     */
    public static synchronized AppDatabase getAndInitAndWarmup(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceApp != app) {
            instance = Room.databaseBuilder(app, AppDatabase.class, dbName)
                    .allowMainThreadQueries()
                    .build();
            instanceApp = app;
        }
        final AppDatabase db = instance;
        final boolean empty = db.getRateSourceDao().any() == 0;
        db.runInTransaction(() -> {
            if (empty) {
                RateSourceInitializer.initRateSources(context, db.getRateSourceDao());
                RatesInitializer.initRates(context, db);
            }
            if (empty || AppConsts.reloadCurrenciesTable) {
                CurrencyInitializer.initCurrency(context, db.getCurrencyDao());
            }
        });
        new TranslationLoader().ensureLoaded(context, db, empty || AppConsts.reloadCurrenciesTable);
        db.getCurrencyDao().getAllCurrency();
        return db;
    }
}
