/*
 * Reads and edits the semicolon-separated currency lists kept in AppPreferences_, falling back to
 * AppConsts.defaultCurrencies when no selection is stored. Counting parses through StringHelper,
 * while the main currency is the first split segment. Each edit is written back with apply.
 */
package com.taltezo.currencyconverter;

import java.util.List;

public class SelectedCurrencyManager
{
    public static int getSelectedCurrenciesCount(AppPreferences_ preferences)
    {
        String selectedCurrencies = preferences.currencies().getOr(AppConsts.defaultCurrencies);
        List<String> list = StringHelper.INSTANCE.stringToList(selectedCurrencies);
        return list.size();
    }

    public static String getMainCurrencyId(AppPreferences_ preferences)
    {
        String selectedCurrencies = preferences.currencies().getOr(AppConsts.defaultCurrencies);
        String[] currencies = selectedCurrencies.split(";");
        // An empty stored string still yields one element, so this returns "" rather than
        // throwing.
        return currencies[0];
    }

    public static void addRecentCurrency(AppPreferences_ preferences, String currencyId)
    {
        String recentCurrencies = preferences.recentCurrencies().getOr("");
        recentCurrencies = StringHelper.INSTANCE.insertToStringList(recentCurrencies, currencyId, 0);
        preferences.edit().recentCurrencies().put(recentCurrencies).apply();
    }

    public static boolean addCurrency(AppPreferences_ preferences, String currencyId, int pos, boolean onlyUnique)
    {
        String selectedCurrencies = preferences.currencies().getOr(AppConsts.defaultCurrencies);
        // contains checks for a substring, so with onlyUnique set, an id found inside another
        // entry also blocks the insert.
        if (!(selectedCurrencies.contains(currencyId) && onlyUnique))
        {
            selectedCurrencies = StringHelper.INSTANCE.insertToStringList(selectedCurrencies, currencyId, pos);
            preferences.edit().currencies().put(selectedCurrencies).apply();
            return true;
        }
        else
            return false;
    }
}
