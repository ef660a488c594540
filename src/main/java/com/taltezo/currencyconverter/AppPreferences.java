/*
 * Declares the app's persisted settings, one method per key. Each return type gives the stored
 * value's type, and the Default annotations give the value returned when the key is absent.
 * AppPreferences_ mirrors every method twice: once as a typed reader and once as an editor setter,
 * using the method name as the key string.
 */
package com.taltezo.currencyconverter;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope stores these keys in a file named after the interface, which is the AppPreferences
 * file that AppPreferences_ opens.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface AppPreferences {
    /**
     * Keys without a Default annotation read as an empty string, false or 0, as their
     * AppPreferences_ readers show.
     */
    String availableSources();

    String currencies();

    String lastEnteredValue();

    String lastEditedCurrency();

    String lastAutoaddedCurrency();

    boolean isProVersionActive();

    boolean isPrevProVersionActive();

    int maxUsedCurrenciesCount();

    int forceNoPaidVersion();

    String locationCountry();

    String userCountry();

    String loadedLocale();

    String selectedLocale();

    String preferredCurrency();

    String recentCurrencies();

    /**
     * Default 1 is the same value AppConsts.defaultSource uses outside Russian locales.
     */
    @DefaultInt(1)
    int preferredSource();

    @DefaultInt(0)
    int metalBase();

    @DefaultBoolean(value = true)
    boolean autoUpdate();

    @DefaultBoolean(value = false)
    boolean feedbackDone();

    @DefaultBoolean(value = false)
    boolean feedbackCanceled();

    @DefaultBoolean(value = true)
    boolean showMiniChart();

    boolean showPersonalizedAds();

    @DefaultLong(value = 0)
    long feedbackAskLastDate();

    @DefaultLong(value = 0)
    long launchTimes();

    @DefaultInt(value = 0)
    int exchangeCommission();

    @DefaultLong(value = 0)
    long ratesLastUpdated();

    @DefaultInt(value = 0)
    int failureUpdateCount();

    @DefaultBoolean(value = false)
    boolean tutorialPassed();

    @DefaultInt(value = 0)
    int maxCurrenciesInFreeVersion();

    @DefaultInt(1)
    int adsYandexRotate();

    @DefaultInt(35)
    int adsYandexTimeout();

    @DefaultString("R-M-11457900-1")
    String adsYandexUnits();

    long lastPurchaseSyncDate();

    long lastPurchaseCheckDate();

    /**
     * AppParams reads this value; 0 means nothing has been saved yet and marks a first run.
     */
    @DefaultInt(value = 0)
    int appVersion();

    long installTime();

    @DefaultLong(value = 0)
    long lastLocationDetection();

    long subscriptionNotifyTime();

    long lastSettingsChanged();

    @DefaultLong(value = 0)
    long remoteConfigLoadedAt();

    /**
     * Renaming any method here changes its key, so values saved under the old name would read as
     * defaults.
     */
    @DefaultString("paywall1")
    String iapOffer();
}
