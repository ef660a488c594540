package com.taltezo.currencyconverter;

import android.content.Context;

public class SettingsInitializer
{
    public final static int defaultRatesSource = 2;

    public static void fixSettings(Context context)
    {
        AppPreferences_ preferences = new AppPreferences_(context);
        // Reset the preferred source when it is outside the known range
        if (preferences.preferredSource().getOr(-1) < 1
                || preferences.preferredSource().getOr(-1) > 7)
        {
            preferences.edit().preferredSource().put(defaultRatesSource).apply();
        }
    }
}
