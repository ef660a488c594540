/*
 * Fills the user's currency selection on first run and after a geo-IP lookup. detect runs
 * processUserCountry, which seeds default preferences and adds a currency found from the SIM or
 * locale country, then processLocationCountry, which asks a geo-IP service for the country and
 * auto-adds its currency. Both steps read and write the same preferences, look currencies up
 * through the DAO obtained from AppServices.get, and announce list changes with
 * CurrencyListAutoUpdatedEvent on the default EventBus. Lookup failures resolve to an empty
 * result, so the chain continues without a country.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.onehilltech.promises.Promise;
import com.taltezo.currencyconverter.data.Currency;
import com.taltezo.currencyconverter.data.CurrencyDao;
import com.taltezo.currencyconverter.data.JsonModelBase;
import com.taltezo.currencyconverter.event.CurrencyListAutoUpdatedEvent;
import com.taltezo.currencyconverter.loader.CancellationToken;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class CountryDetector {
    public static Promise detect(Context context) {
        // processUserCountry must run first. Its Boolean result becomes localCurrencyAdded for the
        // location step. Any failure is logged and the chain resolves to null instead of
        // rejecting.
        return Promise.resolve(true)
                .then(o -> processUserCountry(context))
                .then(o -> processLocationCountry(o, context))
                ._catch(e -> {
                    AppLogger.warn("CountryDetector.detect", e, null);
                    return null;
                });
    }

    /**
     * Gson fills these fields by name from the geo-IP JSON reply.
     */
    private static class GeoIpResultModel extends JsonModelBase {
        public String country_code;
        public String continent_code;
        public GeoIpError error;
    }

    private static abstract class GeoIpError {
    }

    /**
     * Builds a fresh HTTP/1.1 client with 10 second timeouts for a single request. The reply is
     * parsed and both codes are lowercased, with a missing code becoming an empty string. Every
     * path resolves rather than rejects, so a failed lookup looks like an undetected country to
     * the caller.
     */
    private static Promise<CountryDetectionResult> getCountryCode(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(AppConsts.geoIpUrl)
                .build();

        return HttpUtils.jsonExec(context, client.newCall(request), new CancellationToken(), r -> {
            Gson gson = new Gson();
            return gson.fromJson(r, GeoIpResultModel.class);
        })
                .then(model -> {
                    CountryDetectionResult res = new CountryDetectionResult();
                    if (model != null) {
                        // Lowercasing with Locale.US gives codes such as "de" from "DE", the same
                        // form processUserCountry passes to getByCountry.
                        res.continentCode = model.continent_code != null ? model.continent_code.toLowerCase(Locale.US) : "";
                        res.countryCode = model.country_code != null ? model.country_code.toLowerCase(Locale.US) : "";
                    }

                    return Promise.resolve(res);
                })
                ._catch(e -> {
                    // The error is logged only when the device reports network and internet
                    // access, so failures while offline are not reported.
                    if (HttpUtils.isNetworkAvailable(context) && HttpUtils.isInternetAvailable()) {
                        AppLogger.error("getCountryCode", e, null);
                    }

                    // The empty result has null codes, which TextUtils.isEmpty treats as no
                    // country.
                    return Promise.resolve(new CountryDetectionResult());
                });
    }

    /**
     * Returns a two-letter code from the SIM, or from the current network when the SIM gives none
     * and the phone is not CDMA. Any other length, a missing value or any exception, such as a
     * missing telephony service, yields null.
     */
    private static String getSimCountry(final Context context) {
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = telephonyMgr.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2)
                return simCountry;
            else if (telephonyMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = telephonyMgr.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2)
                    return networkCountry;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * localCurrencyAdded is true when processUserCountry found a local currency or the selection
     * already existed. The tracked label records that flag.
     */
    private static Promise<Boolean> processLocationCountry(boolean localCurrencyAdded, Context context) {
        AppPreferences_ prefs = new AppPreferences_(context);

        long lastDetectionTime = prefs.lastLocationDetection().getOr(0L);
        // The lookup is skipped only when a detection already ran and localCurrencyAdded is true.
        // With false it runs on every call.
        if (lastDetectionTime > 0 && localCurrencyAdded) return Promise.resolve(true);

        AppLogger.trackEvent("detect_country", localCurrencyAdded ? "mcd_1" : "mcd_0");

        return getCountryCode(context)
                .then(detectionResult -> {
                    // The time is stored after every lookup, including failed ones, because
                    // getCountryCode always resolves; with localCurrencyAdded true, later runs
                    // then skip the lookup.
                    prefs.edit()
                            .lastLocationDetection().put(new Date().getTime())
                            .apply();

                    if (detectionResult == null || TextUtils.isEmpty(detectionResult.countryCode)) {
                        AppLogger.trackEvent("detected_country", "null");
                        AppLogger.warn("processLocationCountry", null, "Country is not detected");
                        return Promise.resolve(true);
                    }

                    AppLogger.trackEvent("detected_country", detectionResult.countryCode);

                    return AppServices.get()
                            .then(services -> {
                                CurrencyDao currencyDao = services.getDb().getCurrencyDao();
                                Currency currency = currencyDao.getByCountry(detectionResult.countryCode);

                                if (currency == null) {
                                    AppLogger.warn("processLocationCountry", null, "Currency not found for country: " + detectionResult.countryCode);

                                    AppLogger.trackEvent("detected_currency", "null");

                                    // The EUR fallback applies only when localCurrencyAdded is
                                    // false and the continent code is "eu".
                                    if (!localCurrencyAdded && "eu".equals(detectionResult.continentCode)) {
                                        currency = currencyDao.getByCodeAndType("EUR", CurrencyType.ISO4217);
                                        AppLogger.info("processLocationCountry", "Use EUR cause continent code = " + detectionResult.continentCode);
                                    }
                                } else {
                                    AppLogger.trackEvent("detected_currency", currency.code);
                                }

                                return Promise.resolve(currency);
                            })
                            .then(currency -> {
                                if (currency == null) return Promise.resolve(true);

                                // Comparing with lastAutoaddedCurrency stops the same currency
                                // from being added again on each run, which matters because the
                                // lookup repeats on every call while localCurrencyAdded is false.
                                if (currency.id != null && currency.id.equals(prefs.lastAutoaddedCurrency().getOr(""))) {
                                    AppLogger.info("processLocationCountry", "Currency already was added: " + currency.id);
                                    return Promise.resolve(true);
                                }

                                // The third argument is 1 when a local currency was added and 0
                                // otherwise. The recent list, the stored preferences and the event
                                // are updated only when addCurrency returns true.
                                if (SelectedCurrencyManager.addCurrency(prefs, currency.id, localCurrencyAdded ? 1 : 0, true)) {
                                    SelectedCurrencyManager.addRecentCurrency(prefs, currency.id);

                                    prefs.edit()
                                            .lastAutoaddedCurrency().put(currency.id)
                                            .lastSettingsChanged().put(new Date().getTime())
                                            .apply();

                                    EventBus.getDefault().post(new CurrencyListAutoUpdatedEvent());
                                }

                                return Promise.resolve(true);
                            });
                });
    }

    /**
     * Acts only when no currency list is stored yet, such as on first run. It writes defaults,
     * then looks up a currency by the SIM country first and the locale country second, adds it and
     * makes it the last edited currency. It resolves true when a currency was found or the list
     * already existed.
     */
    private static Promise<Boolean> processUserCountry(Context context) {
        AppPreferences_ prefs = new AppPreferences_(context);

        String currencies = prefs.currencies().getOr(null);
        // Resolving true here means an existing selection counts as having a local currency, so
        // the location step runs only until its first detection time is recorded.
        if (!TextUtils.isEmpty(currencies)) return Promise.resolve(true);

        // The defaults are written before the database lookup, so they persist even if that lookup
        // fails; a found currency then replaces lastEditedCurrency.
        prefs.edit()
                .currencies().put(AppConsts.defaultCurrencies)
                .recentCurrencies().put(AppConsts.defaultCurrencies)
                .lastEditedCurrency().put(AppConsts.usdId)
                .lastEnteredValue().put("100")
                .apply();

        String deviceCountry = context.getResources().getConfiguration().locale.getCountry();
        AppLogger.info(CountryDetector.class.getSimpleName(), "Locale country: " + deviceCountry);

        String simCountry = getSimCountry(context);
        AppLogger.info(CountryDetector.class.getSimpleName(), "Sim country: " + simCountry);

        return AppServices.get()
                .then(services -> {
                    CurrencyDao currencyDao = services.getDb().getCurrencyDao();

                    Currency defaultCurrency = null;
                    if (!TextUtils.isEmpty(simCountry)) {
                        defaultCurrency = currencyDao.getByCountry(simCountry.toLowerCase(Locale.US));
                    }

                    if (defaultCurrency == null && !TextUtils.isEmpty(deviceCountry)) {
                        defaultCurrency = currencyDao.getByCountry(deviceCountry.toLowerCase(Locale.US));
                    }

                    AppLogger.info(CountryDetector.class.getSimpleName(), "Default currencies: " + AppConsts.defaultCurrencies);

                    if (defaultCurrency != null) {
                        AppLogger.info(CountryDetector.class.getSimpleName(), "Detected currency: " + defaultCurrency.id);

                        SelectedCurrencyManager.addCurrency(prefs, defaultCurrency.id, 0, false);
                        SelectedCurrencyManager.addRecentCurrency(prefs, defaultCurrency.id);

                        prefs.edit()
                                .lastEditedCurrency().put(defaultCurrency.id)
                                .lastSettingsChanged().put(new Date().getTime())
                                .apply();
                    }

                    // Posted even when no currency was found, because the defaults above have
                    // already changed the list.
                    EventBus.getDefault().post(new CurrencyListAutoUpdatedEvent());
                    return Promise.resolve(defaultCurrency != null);
                });
    }

    public static class CountryDetectionResult {
        public String continentCode;
        public String countryCode;
    }
}
