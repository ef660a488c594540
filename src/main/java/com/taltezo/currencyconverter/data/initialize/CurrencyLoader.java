/*
 * Parses the bundled raw currency resource as UTF-8 JSON into an array of CurrencyLoaderModel with
 * Gson; CurrencyInitializer builds rows from it and TranslationLoader reads its localized name
 * maps.
 */
package com.taltezo.currencyconverter.data.initialize;

import android.content.Context;

import com.google.gson.Gson;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.data.JsonModelBase;
import com.taltezo.currencyconverter.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

public class CurrencyLoader {
    public static class CurrencyLoaderModel extends JsonModelBase {
        public int type;
        public String code;
        public String template;
        public String number;
        public String symbol;
        /**
         * Locale key to translated currency name; TranslationLoader looks a key up first as the
         * full language_COUNTRY string and then as the bare language.
         */
        public Map<String, String> names;
        public String name;
        public String countryCode;
        public String countryName;
        public Map<String, String> countryNames;
        public String countryCode2alpha;
        public boolean rtl;
    }

    public static CurrencyLoaderModel[] load(Context context) {
        Gson gson = new Gson();
        // Starting from an empty array means an error caught below still returns an empty array.
        CurrencyLoaderModel[] items = new CurrencyLoaderModel[] {};
        InputStream inputStream = context.getResources().openRawResource(AppResourceIds.raw.currency);
        try {
            Reader r = new BufferedReader(new InputStreamReader(inputStream, AppConsts.encodingUtf8));
            items = gson.fromJson(r,CurrencyLoaderModel[].class);
        } catch(Throwable ex) {
            AppLogger.warn("CurrencyLoader.load", ex, ex.getMessage());
        } finally {
            // The stream is closed whether parsing succeeded or not; a close failure is only
            // logged.
            try {
                inputStream.close();
            } catch(IOException ex) {
                AppLogger.warn("CurrencyLoader.load", ex, ex.getMessage());
            }
        }

        return items;
    }


}
