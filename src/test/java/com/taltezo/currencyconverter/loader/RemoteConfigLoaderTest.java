/*
 * Checks RemoteConfigLoader, which App.onCreate runs in the background. The server is started in
 * BeforeClass, before Robolectric creates the app, so the start-up load reaches it. The test waits
 * for the stored load time, checks the stored values, then shows that a second load within a day
 * fetches nothing and that a load after 25 hours overwrites local values.
 */
package com.taltezo.currencyconverter.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.StubServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigLoaderTest {
    @BeforeClass
    public static void startServerBeforeTheApp() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void pointAtClosedPort() {
        StubServer.down();
    }

    @Test
    public void theStartedAppStoresTheConfigOnceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences_ prefs = new AppPreferences_(app);
        long deadline = System.currentTimeMillis() + 20000; // App.onCreate loads it in the background
        // Polls every 50 ms until the load time is nonzero or 20 seconds pass. A timeout shows up
        // as failed value checks below.
        while (prefs.remoteConfigLoadedAt().get() == 0 && System.currentTimeMillis() < deadline)
            Thread.sleep(50);

        assertEquals(30, (int) prefs.adsYandexRotate().get());
        assertEquals(15, (int) prefs.adsYandexTimeout().get());
        assertEquals("R-M-000000-1;R-M-000000-2", prefs.adsYandexUnits().get());
        assertEquals(7, (int) prefs.maxCurrenciesInFreeVersion().get());
        assertEquals("pro_2024", prefs.iapOffer().get());

        // A local value of 99 shows whether the next load overwrites stored settings.
        prefs.edit().maxCurrenciesInFreeVersion().put(99).apply();
        assertEquals(false, load(app)); // within the day: nothing asked, nothing stored
        assertEquals(99, (int) prefs.maxCurrenciesInFreeVersion().get());

        // Moving the load time 25 hours back makes the stored config older than a day.
        prefs.edit().remoteConfigLoadedAt().put(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).apply();
        assertEquals(true, load(app));
        // The server's 7 replaces the local 99.
        assertEquals(7, (int) prefs.maxCurrenciesInFreeVersion().get());
    }

    private static Boolean load(Application app) throws Exception {
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        // Resolves to whether a fetch happened, as the false and true checks above expect. Only
        // resolution completes the future, so a rejection surfaces as a timeout.
        RemoteConfigLoader.INSTANCE.load(app).then(loaded -> {
            done.complete(loaded);
            return null;
        });
        return done.get(20, TimeUnit.SECONDS);
    }
}
