/*
 * Pairs of inverse conversions that Room applies through the @TypeConverters annotation on
 * AppDatabase: each method reads what its partner writes.
 */
package com.taltezo.currencyconverter.data;

import androidx.room.TypeConverter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Room type converters: decimals are stored as text, dates as milliseconds. Null stays null.
 */
public class Converters {
    @TypeConverter
    public static BigDecimal decimalFromString(String value) {
        return value == null ? null : new BigDecimal(value);
    }

    @TypeConverter
    public static String decimalToString(BigDecimal value) {
        // toPlainString never writes exponent form: a value holding 1E+3 is stored as 1000, which
        // decimalFromString parses back to an equal amount.
        return value == null ? null : value.toPlainString();
    }

    @TypeConverter
    public static Date dateFromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
