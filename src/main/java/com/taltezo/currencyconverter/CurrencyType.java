/*
 * Integer kinds of currency, used as the prefix of currency ids.
 */
package com.taltezo.currencyconverter;

public class CurrencyType {
	public static final int ISO4217 = 0;
	public static final int CRYPTO = 1;
	public static final int OTHER = 2;
}
