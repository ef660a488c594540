/*
 * Builds and parses currency ids of the form type-CODE, such as "0-USD", and formats dates with
 * the device's date and time settings.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.taltezo.currencyconverter.data.Currency;

import java.text.DateFormat;
import java.util.Date;

import org.jetbrains.annotations.NonNls;

public class CurrencyUtils {
    /**
     * Returns the text after the first hyphen, so "0-USD" gives "USD"; text without a hyphen is
     * returned unchanged, and null gives "".
     */
    public static String extractCurrencyCode(String value) {
        if (TextUtils.isEmpty(value)) return "";

        int idx = value.indexOf('-');
        if (idx >= 0) {
            return value.substring(idx + 1);
        }

        return value;
    }

    static public String formatActualDate(Context context, Date date) {
        DateFormat df = android.text.format.DateFormat.getDateFormat(context);
        String time = DateUtils.formatDateTime(context,
                date.getTime(), DateUtils.FORMAT_SHOW_TIME);
        return df.format(date) + " " + time;
    }

    /**
     * The code is uppercased with the default locale: ISO4217 with "eur" gives "0-EUR".
     */
    public static String makeCurrencyId(int type, @NonNls String code) {
        return Integer.toString(type) + "-" + (code.toUpperCase());
    }

    public static String makeCurrencyId(Currency currency) {
        return Integer.toString(currency.type) + "-" + (currency.code.toUpperCase());
    }

    /**
     * Joins two ids with another hyphen, for example "0-USD-0-EUR".
     */
    public static String makeCurrencyPairKey(String firstCurrencyId, String secondCurrencyId) {
        return firstCurrencyId + "-" + secondCurrencyId;
    }
}
