/*
 * Checks the database the started app seeds, reached through AppServices.get with a ten-second
 * wait. It checks currency and rate-source counts, lookups by id, country and code, a stored
 * source update time, a rate with its base, and the preference for the last rates update. It then
 * switches TranslationLoader's language twice and reads names back to show that the stored names
 * follow the chosen language.
 */
package com.taltezo.currencyconverter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltezo.currencyconverter.App;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.data.initialize.TranslationLoader;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    @Test
    public void theStartedAppHasTheSeededDataAndNamesFollowTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application class, so App's start-up has run before
        // the test body.
        assertTrue(app instanceof App);
        CompletableFuture<AppServices> services = new CompletableFuture<>();
        AppServices.get().then(s -> {
            services.complete(s);
            return null;
        });
        AppDatabase db = services.get(10, TimeUnit.SECONDS).getDb();

        assertEquals(9, db.getCurrencyDao().getAllCurrency().size());
        assertEquals("US Dollar", db.getCurrencyDao().getById("0-USD").name);
        assertEquals("0-CHF", db.getCurrencyDao().getByCountry("ch").id);
        assertEquals(3, db.getRateSourceDao().getCount());
        assertEquals("0-USD,1-BTC,1-ETH", db.getRateSourceDao().getById(3).currencies);
        assertEquals(1709251200000L, db.getRateSourceDao().getById(2).lastUpdated.getTime());
        CurrencyRate jpy = db.getCurrencyRateDao().getByPair("0-USD", "0-JPY").get(0);
        // BigDecimal.equals also compares scale, so the stored base and rate must keep exactly the
        // scale written here. Each rate carries its own base amount, here 100.
        assertEquals(new BigDecimal("100"), jpy.base);
        assertEquals(new BigDecimal("0.668"), jpy.rate);
        assertEquals(1709251200000L, (long) new AppPreferences_(app).ratesLastUpdated().get());

        new TranslationLoader().setLanguage(app, db, "de");
        Currency usd = db.getCurrencyDao().getByCodeAndType("USD", 0);
        // The German switch replaces both the currency name and the country name.
        assertEquals("US-Dollar, Vereinigte Staaten", usd.name + ", " + usd.countryName);
        new TranslationLoader().setLanguage(app, db, "ru");
        // A second switch, to Russian, updates the stored names again.
        assertEquals("Японская иена", db.getCurrencyDao().getById("0-JPY").name);
    }
}
