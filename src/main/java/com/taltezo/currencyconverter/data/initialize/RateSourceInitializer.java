/*
 * Loads the bundled rate-source list through RateSourceLoader, maps each entry to a RateSource row
 * and inserts the rows through RateSourceDao in one insertAll call, timing load, fill and insert
 * in milliseconds. No entry is caught on its own here, so an exception in the loop ends the call
 * before anything is inserted.
 */
package com.taltezo.currencyconverter.data.initialize;

import android.content.Context;
import android.text.TextUtils;

import com.taltezo.currencyconverter.data.RateSource;
import com.taltezo.currencyconverter.data.RateSourceDao;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class RateSourceInitializer {

    public RateSourceInitializer() {
    }

    public static void initRateSources(Context context, RateSourceDao sourceDao) {
        List<RateSource> sources = new ArrayList<>();

        final long loadStart = System.nanoTime();
        final RateSourceLoader.LoaderModel[] sourceModels = RateSourceLoader.load(context);
        AppLogger.perf("initRateSources", "load", (System.nanoTime() - loadStart) / 1_000_000);

        final long fillStart = System.nanoTime();
        for (RateSourceLoader.LoaderModel item : sourceModels) {
            RateSource source = new RateSource ();
            source.id = item.source;
            source.name = item.name;
            source.loc = "ru";
            source.nameLoc = item.nameRus;
            source.count = item.count;
            // The currency codes are stored as one comma-joined string, e.g. ["USD","EUR"] becomes
            // "USD,EUR".
            source.currencies = TextUtils.join(",", item.currencies);
            sources.add(source);
        }
        AppLogger.perf("initRateSources", "fill", (System.nanoTime() - fillStart) / 1_000_000);

        final long insertStart = System.nanoTime();
        if (sources.size() > 0) {
            sourceDao.insertAll(sources);
        }
        AppLogger.perf("initRateSources", "insert", (System.nanoTime() - insertStart) / 1_000_000);
    }
}
