/*
 * Parses the bundled raw sources resource as UTF-8 JSON into an array of LoaderModel with Gson,
 * for RateSourceInitializer to turn into rows.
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
import java.io.UnsupportedEncodingException;

public class RateSourceLoader {
    public static class LoaderModel extends JsonModelBase {
        public int type;
        public int source;
        public String name;
        public String nameRus;
        public int count;
        /**
         * Joined by RateSourceInitializer into one comma-separated column.
         */
        public String[] currencies;
    }

    public static LoaderModel[] load(Context context) {
        Gson gson = new Gson();
        // Returned unchanged when decoding fails, so the caller then gets an empty array.
        LoaderModel[] items = new LoaderModel[] { };
        InputStream inputStream = context.getResources().openRawResource(AppResourceIds.raw.sources);

        try {
            Reader r = new BufferedReader(new InputStreamReader(inputStream, AppConsts.encodingUtf8));
            items = gson.fromJson(r, LoaderModel[].class);
        } catch(UnsupportedEncodingException ex) {
            AppLogger.warn("CurrencyLoader.load", ex, ex.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch(IOException ex) {
                AppLogger.warn("RateSourceLoader.load", ex, ex.getMessage());
            }
        }

        return items;
    }
}
