/*
 * Checks how RateCalculatorBuilder picks a rate source and cross currency from the seeded database
 * of the started app, which it reaches through AppServices.get. Each test sets the preferred
 * source and cross itself before asking for a calculator, so no test relies on settings another
 * test left. The tests check the chosen source, converted amounts, reversal, and a null result for
 * an unknown currency.
 */
package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taltezo.currencyconverter.data.AppDatabase;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateCalculatorBuilderTest {
    /**
     * Blocks up to ten seconds for AppServices.get to resolve. If it never resolves, get throws
     * TimeoutException and the test fails.
     */
    private static AppServices services() throws Exception {
        CompletableFuture<AppServices> services = new CompletableFuture<>();
        AppServices.get().then(s -> {
            services.complete(s);
            return null;
        });
        return services.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void convertsThroughThePreferredSourceAndCross() throws Exception {
        AppDatabase db = services().getDb();
        RateCalculatorBuilder builder = services().getRateBuilder();
        BigDecimal hundred = new BigDecimal(100);

        // Source 2 quotes both in roubles: 100 USD = 9157.51 RUB = 92.166 EUR, though source 1 has EUR/USD.
        builder.setPrefferedSource(2);
        builder.setPrefferedCross("0-RUB");
        RateCalculator usdEur = builder.getForCurrency(db, "0-USD", "0-EUR", true);
        assertEquals(2, usdEur.getSource());
        // The 0.001 delta absorbs rounding. The figures imply that source 2 quotes one euro at
        // about 99.36 roubles (9157.51 / 92.166).
        assertEquals(92.166, usdEur.exchange(hundred).doubleValue(), 0.001);

        // Source 1 quotes both in dollars: 100 EUR = 108.5 USD = 85.771 GBP.
        builder.setPrefferedSource(1);
        builder.setPrefferedCross("0-USD");
        RateCalculator eurGbp = builder.getForCurrency(db, "0-EUR", "0-GBP", true);
        assertEquals(1, eurGbp.getSource());
        // 108.5 USD turning into 85.771 GBP implies that source 1 quotes about 1.265 dollars per
        // pound.
        assertEquals(85.771, eurGbp.exchange(hundred).doubleValue(), 0.001);

        // An unknown currency code yields null rather than an exception, so callers must check for
        // null.
        assertNull(builder.getForCurrency(db, "0-USD", "0-XYZ", true));
    }

    @Test
    public void reversedCalculatorKeepsItsSourceAndReversesBack() throws Exception {
        RateCalculatorBuilder builder = services().getRateBuilder();
        builder.setPrefferedSource(1);
        builder.setPrefferedCross("0-USD");
        RateCalculator usdEur = builder.getForCurrency(services().getDb(), "0-USD", "0-EUR", true);
        // The reversed calculator keeps the original's source. Reversing twice must return the
        // very same object, not just an equal one.
        assertEquals(1, usdEur.reverse().getSource());
        assertSame(usdEur, usdEur.reverse().reverse());
    }

    @Test
    public void findsARateWithNoPreferredCross() throws Exception {
        RateCalculatorBuilder builder = services().getRateBuilder();
        builder.setPrefferedSource(1);
        // With no preferred cross the builder must still find some route from EUR to GBP. Only a
        // non-null result is checked, not which route it took.
        builder.setPrefferedCross(null);
        assertNotNull(builder.getForCurrency(services().getDb(), "0-EUR", "0-GBP", true));
    }
}
