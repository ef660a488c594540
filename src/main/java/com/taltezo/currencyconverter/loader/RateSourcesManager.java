/*
 * Keeps the rate sources read from the database and answers lookups by id or list position. The
 * list is read in the constructor and replaced as a whole by reloadValues, and getAll returns that
 * same list object. isEnabled filters sources by the availableSources preference string, and
 * getEnabledCurrencies merges the comma-separated currency lists of the enabled sources into one
 * set.
 */
package com.taltezo.currencyconverter.loader;

import android.text.TextUtils;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.data.RateSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class RateSourcesManager {
    //shared rate sources
    private List<RateSource> sources = new ArrayList<>();

    public RateSourcesManager(AppDatabase db) {
        reloadValues(db);
    }

    /**
     * Null or empty preference enables everything; a string holding any digit 1 to 7 enables an id
     * only if its number appears in it, e.g. "2,5" enables 5 but not 3; any other string enables
     * everything.
     */
    public static boolean isEnabled(AppPreferences_ prefs, int id) {
        String availSources = prefs.availableSources().getOr(null);
        if (TextUtils.isEmpty(availSources))
            return true;// all available - no filter

        if (availSources.contains("1") || availSources.contains("2") || availSources.contains("3") || availSources.contains("4") ||
                availSources.contains("5") || availSources.contains("6") || availSources.contains("7"))
            return availSources.contains(Integer.toString(id));// one filter

        return true;
    }

    public List<RateSource> getAll() {
        return sources;
    }

    /**
     * Linear scan; returns null when no source has the id.
     */
    public RateSource getById(int id) {
        for (RateSource src : sources) {
            if (src.id == id)
                return src;
        }
        return null;
    }

    /**
     * Out-of-range indexes return null instead of throwing.
     */
    public RateSource getByIndex(int index) {
        if (index < 0 || index >= sources.size())
            return null;

        return sources.get(index);
    }

    /**
     * Collecting into a set collapses codes listed by several enabled sources into one entry.
     */
    public HashSet<String> getEnabledCurrencies(AppPreferences_ prefs) {
        HashSet<String> curr = new HashSet<>();
        for (RateSource src : sources) {
            if (isEnabled(prefs, src.id)) {
                String[] vals = TextUtils.split(src.currencies, ",");
                Collections.addAll(curr, vals);
            }
        }
        return curr;
    }

    public void reloadValues(AppDatabase db) {
        sources = db.getRateSourceDao().getAll();
    }
}
