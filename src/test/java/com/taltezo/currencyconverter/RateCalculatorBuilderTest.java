package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltezo.currencyconverter.data.AppDatabase;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateCalculatorBuilderTest {
    @Test
    public void convertsThroughThePreferredSourceAndCross() throws Exception {
        CompletableFuture<AppServices> services = new CompletableFuture<>();
        AppServices.get().then(s -> {
            services.complete(s);
            return null;
        });
        AppDatabase db = services.get(10, TimeUnit.SECONDS).getDb();
        RateCalculatorBuilder builder = services.get().getRateBuilder();
        BigDecimal hundred = new BigDecimal(100);

        // Source 2 quotes both in roubles: 100 USD = 9157.51 RUB = 92.166 EUR, though source 1 has EUR/USD.
        builder.setPrefferedSource(2);
        builder.setPrefferedCross("0-RUB");
        RateCalculator usdEur = builder.getForCurrency(db, "0-USD", "0-EUR", true);
        assertEquals(2, usdEur.getSource());
        assertEquals(92.166, usdEur.exchange(hundred).doubleValue(), 0.001);

        // Source 1 quotes both in dollars: 100 EUR = 108.5 USD = 85.771 GBP.
        builder.setPrefferedSource(1);
        builder.setPrefferedCross("0-USD");
        RateCalculator eurGbp = builder.getForCurrency(db, "0-EUR", "0-GBP", true);
        assertEquals(1, eurGbp.getSource());
        assertEquals(85.771, eurGbp.exchange(hundred).doubleValue(), 0.001);

        assertNull(builder.getForCurrency(db, "0-USD", "0-XYZ", true));
    }
}
