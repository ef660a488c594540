/*
 * Creates the app's shared service objects and hands them out through one static instance.
 * bindServicesLite fills a store object with the log path, preferences, both loaders, the
 * analytics handle, a rate calculator builder seeded from preferences, and app parameters, then
 * keeps only a weak reference to that store. Every getter reads through that reference and returns
 * null before binding has run or once the store has been collected, so callers must handle null.
 */
package com.taltezo.currencyconverter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltezo.currencyconverter.loader.HistoryLoader;
import com.taltezo.currencyconverter.loader.RatesLoader;
import com.taltezo.currencyconverter.log.AppLogger;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppServicesLite {
	/**
	 * Declared as AppServices but returned by getLite as AppServicesLite, so AppServices is a
	 * subclass; getLite returns null until this is assigned.
	 */
	protected static AppServices instance;

	public static AppServicesLite getLite() {
		return instance;
	}

	protected AppServicesLite() {
	}

	protected WeakReference<AppServices.AppServicesStore> storeRef;

	/**
	 * Alternates between log.txt and log1.txt. The more recently modified file is used unless it
	 * exceeds 100 KiB, in which case the other file is deleted and its path returned, so logging
	 * starts afresh there. For example, a newer 120 KiB log.txt causes log1.txt to be deleted and
	 * chosen. A missing file reports time 0 and length 0, so it loses the comparison. Any error
	 * falls back to log.txt.
	 */
	private String getLogPath(Application app) {
		try {
			File f1 = new File(app.getFilesDir(), "log.txt");
			File f2 = new File(app.getFilesDir(), "log1.txt");

			if (f1.lastModified() < f2.lastModified()) {
				File t = f1;
				f1 = f2;
				f2 = t;
			}

			File f = f1;
			if (f.length() > 100 * 1024) {
				if (f2.exists()) {
					f2.delete();
				}
				f = f2;
			}

			return f.getPath();
		} catch (Throwable e) {
			Log.e(AppLogger.LOG_TAG, "", e);
		}

		return new File(app.getFilesDir(), "log.txt").getPath();
	}

	//region Services

	protected void bindServicesLite(Application app, AppServices.AppServicesStore store) {
		// Only a weak reference is kept, so this object does not keep the store alive; if nothing
		// else holds it strongly, every getter below returns null.
		this.storeRef = new WeakReference<AppServices.AppServicesStore>(store);
		store.logPath = getLogPath(app);

		AppPreferences_ prefs = new AppPreferences_(app);
		store.prefs = prefs;

		store.ratesLoader = new RatesLoader();
		store.historyLoader = new HistoryLoader(app.getApplicationContext());

		store.firebaseAnalytics = FirebaseAnalytics.getInstance(app);
		store.firebaseAnalytics.setAnalyticsCollectionEnabled(true);

		store.rateBuilder = new RateCalculatorBuilder(app);
		// Stored preferences take priority; the constants and the metal unit 0 apply only when a
		// key has no value.
		store.rateBuilder.setPrefferedSource(prefs.preferredSource().getOr(AppConsts.defaultSource));
		store.rateBuilder.setPrefferedCross(prefs.preferredCurrency().getOr(AppConsts.usdId));
		store.rateBuilder.setMetalUnit(prefs.metalBase().getOr(0));

		store.appParams = new AppParams(app);

		AppLogger.debug("AppServices", "Lite bind completed");
	}

	/**
	 * Does nothing at this level.
	 */
	protected void bindServices(Context context, AppServices.AppServicesStore store) {
	}

	//endregion

	//#region property getters

    public FirebaseAnalytics getFirebaseTracker() {
		if (storeRef == null) return null;
		AppServices.AppServicesStore store = storeRef.get();
		if (store == null) return null;

		return store.firebaseAnalytics;
	}

	public HistoryLoader getHistoryLoader() {
		if (storeRef == null) return null;
		AppServices.AppServicesStore store = storeRef.get();
		if (store == null) return null;

		return store.historyLoader;
	}

	public AppParams getParams() {
		if (storeRef == null) return null;
		AppServices.AppServicesStore store = storeRef.get();
		if (store == null) return null;

		return store.appParams;
	}

	public AppPreferences_ getPrefs() {
		if (storeRef == null) return null;
		AppServices.AppServicesStore store = storeRef.get();
		if (store == null) return null;

		return store.prefs;
	}

	public RateCalculatorBuilder getRateBuilder() {
		if (storeRef == null) return null;
		AppServices.AppServicesStore store = storeRef.get();
		if (store == null) return null;

		return store.rateBuilder;
	}

	public RatesLoader getRatesLoader() {
		if (storeRef == null) return null;
		AppServices.AppServicesStore store = storeRef.get();
		if (store == null) return null;

		return store.ratesLoader;
	}

	public String getLogPath() {
		if (storeRef == null) return null;
		AppServices.AppServicesStore store = storeRef.get();
		if (store == null) return null;

		return store.logPath;
	}

	//#endregion
}
