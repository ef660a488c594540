/*
 * Gathers app-wide settings as static fields: build flags, API keys, service addresses, scheduling
 * periods, list sizes and feedback thresholds. Most are mutable statics that other classes read
 * directly. The address fields are computed once, when the class initializes, from the server
 * property, so assigning server later does not change apiUrl, apiHostUrl, geoIpUrl, probeHost or
 * probePort; those must be assigned too.
 */
package com.taltezo.currencyconverter;

import java.net.URI;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NonNls;

public class AppConsts {
    public static final boolean release = true;
    public static boolean logAll = false;
    public static final boolean proVersion = false;
    public static boolean debug = false;

    public static final boolean cryptoCurrenciesEnabled = true;

    @NonNls public static final String usdName = "USD";

    public static final byte[] LIC_SALT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    @NonNls public static final String LIC_PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";

    public static final boolean alwaysReloadHistory = false;
    public static int currencyListLimit = 0;//if you want limit table size

    @NonNls public static final String geoIpApiKey = "YOUR_IPSTACK_API_KEY";
    @NonNls public static final String currlayerApiKey = "YOUR_CURRENCYLAYER_API_KEY";
    @NonNls public static final String apiKey = "YOUR_CURRENCY_API_KEY";//currency api
    @NonNls public static final String hockeyAppKey = "YOUR_HOCKEYAPP_KEY";

    @NonNls public static String googlePlayBuyProUrl = "https://play.google.com/store/apps/details?id=com.taltezo.currencyconverter.pro&referrer=utm_source%3Dcurrencyconverter",
            googlePlayUrl = "https://play.google.com/store/apps/details?id=com.taltezo.currencyconverter";

    /**
     * Base URL of a stand-in server (stubs/server), from the system property currency.server, e.g.
     * "http://127.0.0.1:8080" (host and port). Unset, the addresses below keep the real services;
     * set, the currency API, the geo-IP lookup and the connectivity probe all go to that server.
     * Not final, so tests can point them at a server they start.
     */
    @NonNls public static String server = System.getProperty("currency.server");
    @NonNls public static String apiUrl = server != null ? server : "https://api.currency.example";
    @NonNls public static String apiHostUrl = server != null ? server : "https://api.currency-host.example";
    /**
     * Built once by concatenation: the base address, then the /check path, then the key and the
     * fixed query fields. When server is set, the same path and query are appended to it instead.
     */
    @NonNls public static String geoIpUrl = (server != null ? server : "https://api.ipstack.com") + "/check?access_key=" + geoIpApiKey + "&fields=main&output=json";
    public static String probeHost = server != null ? URI.create(server).getHost() : "8.8.8.8";
    /**
     * URI.getPort returns -1 when server carries no explicit port, so the base must include one
     * for the probe to get a usable port.
     */
    public static int probePort = server != null ? URI.create(server).getPort() : 53;
    /**
     * 12 × 3,600,000 = 43,200,000 milliseconds.
     */
    public static final long locationDetectPeriod = TimeUnit.HOURS.toMillis(12);//12 hours
    /**
     * Picks 2 when the default locale's language is "ru" and 1 otherwise, fixed at class load: a
     * device set to Russian gets 2, one set to English gets 1. The value 1 matches the
     * preferredSource default in AppPreferences.
     */
    public static int defaultSource = "ru".equals(Locale.getDefault().getLanguage()) ? 2 : 1;

    /**
     * Built the same way as the first entry of defaultCurrencies, so the two ids compare equal.
     */
    public static final String usdId = CurrencyUtils.makeCurrencyId(CurrencyType.ISO4217, "USD");
    /**
     * Three ids joined by semicolons in the order USD, EUR, GBP; the format of each id comes from
     * CurrencyUtils.makeCurrencyId.
     */
    public static final String defaultCurrencies = CurrencyUtils.makeCurrencyId(CurrencyType.ISO4217, "USD") + ";" + CurrencyUtils.makeCurrencyId(CurrencyType.ISO4217, "EUR") + ";" + CurrencyUtils.makeCurrencyId(CurrencyType.ISO4217, "GBP");

    public static boolean reloadCurrenciesTable = false;

    public static boolean traceAppStartup = false;

    public static int recentListSize = 5;

    public static boolean cacheRateCalculators = true;

    public static int launchTimesToShowFeedback = 10;
    /**
     * 14 × 24 × 60 × 60 = 1,209,600 seconds.
     */
    public static int feedbackRequestMutePeriodInSeconds = 14 * 24 * 60 * 60; //two weeks

    public static int minLaunchesBeforeShowAds = 0;

    public static boolean forceToRescheduleJob = false;
    /**
     * 2 × 3,600,000 = 7,200,000 milliseconds.
     */
    public static long jobExecutionWindow = TimeUnit.HOURS.toMillis(2); //2 hours
    /**
     * 7 × 3,600,000 = 25,200,000 milliseconds.
     */
    public static long jobStartDayOffset = TimeUnit.HOURS.toMillis(7); //7 hours
    public static int maxExchangeCommission = 10;

    @NonNls public static String encodingUtf8 = "UTF-8";

    public static boolean forceIntro = false;

    public static boolean writePerf = false;
}
