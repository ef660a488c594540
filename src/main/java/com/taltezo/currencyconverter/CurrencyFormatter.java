/*
 * Formats amounts for display with fewer decimals as the amount grows. Each format uses US
 * symbols, no grouping, at most n fraction digits and at least n-1. Null or zero gives an empty
 * string rather than "0".
 */
package com.taltezo.currencyconverter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormatter {
	private static DecimalFormat format0digit = makeFormat(0);
	private static DecimalFormat format1digit = makeFormat(1);
	private static DecimalFormat format2digit = makeFormat(2);
	private static DecimalFormat format3digit = makeFormat(3);
	private static DecimalFormat format4digit = makeFormat(4);

	/**
	 * makeFormat(2) prints 5 as "5.0" and 1.234 as "1.23"; for 0 decimals the minimum of -1 is
	 * raised to 0 by NumberFormat.
	 */
	private static DecimalFormat makeFormat(int decimals) {
		DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
		df.setMaximumFractionDigits(decimals);
		df.setMinimumFractionDigits(decimals - 1);
		df.setGroupingUsed(false);
		return df;
	}

	public static String format(BigDecimal value) {
		if (value == null || value.signum() == 0) return "";
		return getFormat(value).format(value);
	}

	public static String formatCommission(BigDecimal value, BigDecimal commission) {
		if (value == null || value.signum() == 0) return "";

		// commission is a fraction of the value. The format is chosen from min, so both ends show
		// the same precision: value 100 with 0.02 gives "98.0 - 102.0".
		BigDecimal delta = value.multiply(commission);
		BigDecimal min = value.add(delta.negate());
		BigDecimal max = value.add(delta);

		Format formater = getFormat(min);
		return formater.format(min) + " - " + formater.format(max);
	}

	public static String formatCustomValue(BigDecimal value) {
		if (value == null || value.signum() == 0) return "";
		return getFormatForCustomValue(value).format(value);
	}

	/**
	 * Gives 0 decimals from 1000, 1 from 100, 2 from 1, 3 from 0.1 and 4 below that, including
	 * negative values.
	 */
	private static DecimalFormat getFormat(BigDecimal value) {
		BigDecimal one = BigDecimal.ONE;

		if (value.compareTo(one.movePointRight(3)) >= 0) {
			return format0digit;
		}
		if (value.compareTo(one.movePointRight(2)) >= 0) {
			return format1digit;
		}
		if (value.compareTo(one.movePointRight(1)) >= 0) {
			return format2digit;
		}
		if (value.compareTo(one) >= 0) {
			return format2digit;
		}
		if (value.compareTo(one.movePointLeft(1)) >= 0) {
			return format3digit;
		}
		return format4digit;
	}

	/**
	 * Each threshold is one decade higher than in getFormat, and below 1 a new format is built on
	 * every call, up to 10 decimals under 0.00001; 0.05 gets makeFormat(6).
	 */
	private static DecimalFormat getFormatForCustomValue(BigDecimal value) {
		BigDecimal one = BigDecimal.ONE;

		if (value.compareTo(one.movePointRight(4)) >= 0) {
			return format0digit;
		}
		if (value.compareTo(one.movePointRight(3)) >= 0) {
			return format1digit;
		}
		if (value.compareTo(one.movePointRight(2)) >= 0) {
			return format2digit;
		}
		if (value.compareTo(one.movePointRight(1)) >= 0) {
			return format3digit;
		}
		if (value.compareTo(one) >= 0) {
			return format4digit;
		}
		if (value.compareTo(one.movePointLeft(1)) >= 0) {
			return makeFormat(5);
		}
		if (value.compareTo(one.movePointLeft(2)) >= 0) {
			return makeFormat(6);
		}
		if (value.compareTo(one.movePointLeft(3)) >= 0) {
			return makeFormat(7);
		}
		if (value.compareTo(one.movePointLeft(4)) >= 0) {
			return makeFormat(8);
		}
		if (value.compareTo(one.movePointLeft(5)) >= 0) {
			return makeFormat(9);
		}
		return makeFormat(10);
	}
}
