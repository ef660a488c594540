/*
 * Mutable holder for one quote: two string sides, rate and base amounts, a date and a source
 * number.
 */
package com.taltezo.currencyconverter.loader;

import java.math.BigDecimal;
import java.util.Date;

public class CurrencyRateSrc {
    public BigDecimal rate;
    public BigDecimal base;
    public Date actual;
    public int source;
    public String left;
    public String right;
}
