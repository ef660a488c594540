/*
 * Pins the amount formatting and commission-tick rules with fixed inputs and expected strings or
 * integers.
 */
package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class FormattingRulesTest {
    @Test
    public void amountsGetFewerDecimalsAsTheyGrow() {
        // Zero formats as an empty string, not as "0".
        assertEquals("", CurrencyFormatter.format(BigDecimal.ZERO));
        // Decimals shrink as the magnitude grows: 1234.4 keeps none, 123.46 rounds to one, 1.25
        // and 0.125 keep theirs, and 0.01234 is cut to 0.0123.
        assertEquals("1234", CurrencyFormatter.format(new BigDecimal("1234.4")));
        assertEquals("123.5", CurrencyFormatter.format(new BigDecimal("123.46")));
        assertEquals("1.25", CurrencyFormatter.format(new BigDecimal("1.25")));
        assertEquals("0.125", CurrencyFormatter.format(new BigDecimal("0.125")));
        assertEquals("0.0123", CurrencyFormatter.format(new BigDecimal("0.01234")));
        assertEquals("0.000001230", CurrencyFormatter.formatCustomValue(new BigDecimal("0.00000123")));
    }

    @Test
    public void commissionLineSpansBothSides() {
        // A 0.05 commission on 200 is 10 either way, giving the range 190 - 210; a null amount
        // gives an empty string.
        assertEquals("190 - 210", CurrencyFormatter.formatCommission(new BigDecimal("200"), new BigDecimal("0.05")));
        assertEquals("", CurrencyFormatter.formatCommission(null, new BigDecimal("0.05")));
    }

    @Test
    public void commissionTicksClampAtBothEnds() {
        // Out-of-range values clamp: tick -4 goes to 0, 150 goes to the max tick, and tick -1
        // gives commission 0.
        assertEquals(7, CommissionHelper.commissionToTick(33));
        assertEquals(0, CommissionHelper.commissionToTick(-4));
        assertEquals(CommissionHelper.getMaxTick(), CommissionHelper.commissionToTick(150));
        assertEquals(100, CommissionHelper.tickToCommission(99));
        assertEquals(0, CommissionHelper.tickToCommission(-1));
    }
}
