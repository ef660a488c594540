/*
 * Builds the app's shared services in two stages and hands them out through a static promise. init
 * binds the light services at once, then chains a promise that binds the database, the rate-source
 * manager and the purchase core and reschedules background jobs. Callers wait on get() to receive
 * the instance. All services live in an AppServicesStore reached through storeRef, so the getters
 * return null when that reference is absent or yields null.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onehilltech.promises.Promise;
import com.taltezo.currencyconverter.core.iap.IapCore;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.jobs.BgScheduler;
import com.taltezo.currencyconverter.loader.HistoryLoader;
import com.taltezo.currencyconverter.loader.RateSourcesManager;
import com.taltezo.currencyconverter.loader.RatesLoader;
import com.taltezo.currencyconverter.log.AppLogger;

public class AppServices extends AppServicesLite {
    /**
     * Starts resolved with null, so calling get() before init gives null instead of waiting.
     */
    private static Promise<AppServices> promise = Promise.resolve(null);

    public static Promise<AppServices> get() {
        return promise;
    }

    public static void init(App app) {
        AppServicesStore store = app.getServicesStore();

        // Rebuilds only when there is no instance or the instance is bound to a different store; a
        // repeat call with the same store keeps the existing instance and promise.
        if (AppServicesLite.instance == null || AppServicesLite.instance.storeRef == null || AppServicesLite.instance.storeRef.get() != store) {
            AppServicesLite.instance = new AppServices();
            // Called directly, before the promise chain, so whatever bindServicesLite sets up is
            // in place when init returns.
            AppServicesLite.instance.bindServicesLite(app, store);

            // The full bind runs inside then, and the chained promise replaces the static one that
            // get() returns.
            promise = Promise.resolve(true).then(o -> {
                AppServicesLite.instance.bindServices(app, store);

                // A rescheduling failure is caught and logged here so it does not reject the
                // promise; the instance is still delivered.
                try {
                    AppPreferences_ prefs = new AppPreferences_(app);
                    BgScheduler.reschedule(app.getApplicationContext(), prefs, true);
                } catch (Throwable e) {
                    AppLogger.error("AppServices", e, "error in BgScheduler.reschedule");
                }

                AppLogger.debug("AppServices", "Full bind completed");
                return Promise.resolve(AppServicesLite.instance);
            })._catch(e -> {
                AppLogger.error("AppServices", e, "Error in services init");
                return Promise.reject(e);
            });

            try {
                AppLogger.debug("AppServices", "version: " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindServices(Context context, AppServicesStore store) {
        // The database is created and warmed up first because RateSourcesManager takes it in its
        // constructor.
        AppDatabase db = AppDatabase.getAndInitAndWarmup(context);
        store.db = db;
        store.rateSourcesManager = new RateSourcesManager(db);
        store.iapCore = new IapCore(context);
    }

    public AppDatabase getDb() {
        // Returns null without logging, unlike the two getters below.
        if (storeRef == null) return null;
        AppServicesStore store = storeRef.get();
        if (store == null) return null;
        return store.db;
    }

    public com.taltezo.currencyconverter.core.iap.IapCore getIapCore() {
        if (storeRef == null) {
            AppLogger.error("getIapCore", new Exception("storeRef is null"), "storeRef is null");
            return null;
        }
        AppServicesStore store = storeRef.get();
        if (store == null) {
            AppLogger.error("getIapCore", new Exception("store is null"), "store is null");
            return null;
        }
        IapCore iapCore = store.iapCore;
        if (iapCore == null) {
            AppLogger.error("getIapCore", new Exception("IapCore is null"), "IapCore is null");
            return null;
        }
        return iapCore;
    }

    public com.taltezo.currencyconverter.loader.RateSourcesManager getRateSourcesManager() {
        if (storeRef == null) {
            AppLogger.error("getRateSourcesManager", new Exception("storeRef is null"), "storeRef is null");
            return null;
        }
        AppServicesStore store = storeRef.get();
        if (store == null) {
            AppLogger.error("getRateSourcesManager", new Exception("store is null"), "store is null");
            return null;
        }
        // A null manager is logged but still returned, while getIapCore returns null after
        // logging.
        if (store.rateSourcesManager == null)
            AppLogger.error("getRateSourcesManager", new Exception("rateSourcesManager is null"), "rateSourcesManager is null");
        return store.rateSourcesManager;
    }

    /**
     * Plain holder with public fields: ratesLoader and historyLoader start null, and db,
     * rateSourcesManager and iapCore stay null until bindServices runs.
     */
    public static class AppServicesStore {
        public AppPreferences_ prefs;
        public AppParams appParams;
        public FirebaseAnalytics firebaseAnalytics;
        public String logPath;

        public com.taltezo.currencyconverter.data.AppDatabase db;
        public RatesLoader ratesLoader = null;
        public HistoryLoader historyLoader = null;
        public RateCalculatorBuilder rateBuilder;
        public com.taltezo.currencyconverter.loader.RateSourcesManager rateSourcesManager;
        public com.taltezo.currencyconverter.core.iap.IapCore iapCore;
    }
}
