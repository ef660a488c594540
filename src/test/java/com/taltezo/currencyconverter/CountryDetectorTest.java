/*
 * Robolectric test of first-start currency setup. With the local stub server answering, detect
 * runs asynchronously, and the test blocks on a future before reading the stored currency
 * preferences. The stub is taken down after each test.
 */
package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryDetectorTest {
    @After
    public void pointAtClosedPort() {
        StubServer.down();
    }

    @Test
    public void firstStartAddsTheCurrencyOfTheCallersCountry() throws Exception {
        StubServer.start(); // it places 127.0.0.1 in CH
        Application app = RuntimeEnvironment.getApplication();
        CompletableFuture<Object> done = new CompletableFuture<>();
        CountryDetector.detect(app).then(result -> {
            done.complete(result);
            return null;
        });
        // Throws TimeoutException if the detector never calls back within 20 seconds, failing the
        // test instead of hanging.
        done.get(20, TimeUnit.SECONDS);

        AppPreferences_ prefs = new AppPreferences_(app);
        assertEquals("0-USD;0-CHF;0-EUR;0-GBP", prefs.currencies().get()); // the locale's (US) first
        assertEquals("0-CHF", prefs.lastAutoaddedCurrency().get());
    }
}
