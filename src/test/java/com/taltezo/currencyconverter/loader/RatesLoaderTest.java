/*
 * Runs the app's RatesLoader in three settings: against the local currency API server, against a
 * second server started on a file containing a rejected rate, and against a closed port or a
 * missing path. update waits for services, registers for the end event, awaits the load result and
 * unregisters. The tests then read the database and preferences. A success saves the server's
 * rates and today's source time, a partial load still saves the good rates, and failures keep the
 * seeded times. ends counts end events, and each load must post exactly one.
 */
package com.taltezo.currencyconverter.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.onehilltech.promises.Promise;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.StubServer;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.event.RatesUpdateEndEvent;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CurrencyApiServer;

@RunWith(RobolectricTestRunner.class)
public class RatesLoaderTest {
    private static final long SEEDED = 1709251200000L; // 2024.03.01, the bundled rates' time
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * volatile so that the test thread sees counts written by the thread that posts the event.
     */
    private volatile int ends;

    @Subscribe
    public void onRatesUpdateEnd(RatesUpdateEndEvent event) {
        ends++;
    }

    @After
    public void pointAtClosedPort() {
        StubServer.down();
    }

    @Test
    public void updateSavesTheServersRatesAndSourceTimes() throws Exception {
        StubServer.start();
        // StubServer.start has pointed every app address at the server. update blocks until the
        // load settles.
        assertEquals(LoadResult.SUCCESS, update());

        AppDatabase db = db();
        // BigDecimal.equals also checks scale, so "0.6664" must come back with four decimals.
        assertEquals(new BigDecimal("0.6664"), db.getCurrencyRateDao().getByPair("0-USD", "0-JPY").get(0).rate);
        assertEquals(new BigDecimal("96.2447"), db.getCurrencyRateDao().getByPair("0-EUR", "0-RUB").get(0).rate);
        assertEquals(StubServer.today(), db.getRateSourceDao().getById(1).lastUpdated.getTime());
        assertTrue(new AppPreferences_(app).ratesLastUpdated().get() > SEEDED);
        // Exactly one end event for the one load.
        assertEquals(1, ends);
    }

    @Test
    public void aRejectedRateMakesTheUpdatePartial() throws Exception {
        // A separate server whose data holds a rejected rate. It is stopped in finally even if the
        // assertion fails.
        CurrencyApiServer server = CurrencyApiServer.start(0, new File("src/test/resources/server/rejected-rate.txt"));
        try {
            // Only the rates address points at this server. The other addresses stay wherever the
            // last StubServer call left them.
            AppConsts.apiUrl = server.url();
            assertEquals(LoadResult.PARTIALLY, update());
        } finally {
            server.stop();
        }

        AppDatabase db = db();
        // The good rates are saved despite the rejected one, and source 1's time is still set to
        // today.
        assertEquals(new BigDecimal("1.0700"), db.getCurrencyRateDao().getByPair("0-EUR", "0-USD").get(0).rate);
        assertEquals(new BigDecimal("1.265"), db.getCurrencyRateDao().getByPair("0-GBP", "0-USD").get(0).rate);
        assertEquals(StubServer.today(), db.getRateSourceDao().getById(1).lastUpdated.getTime());
        assertTrue(new AppPreferences_(app).ratesLastUpdated().get() > SEEDED);
        assertEquals(1, ends);
    }

    @Test
    public void aDownOrFailingServerEndsInFailureAndNothingReachesOutside() throws Exception {
        ProxySelector system = ProxySelector.getDefault();
        List<URI> reached = new CopyOnWriteArrayList<>();
        ProxySelector.setDefault(new ProxySelector() { // every socket connect asks the default selector
            @Override
            public List<Proxy> select(URI uri) {
                // Records every URI the loader tries to connect to.
                reached.add(uri);
                // NO_PROXY keeps connections direct, so recording changes nothing else.
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            assertEquals(LoadResult.FAILURE, update());
        } finally {
            // Restored in finally, so a failed assertion does not leave the recording selector in
            // place for other tests.
            ProxySelector.setDefault(system);
        }
        // the rates call and the connectivity probe both went to the closed local port
        assertTrue(reached.size() >= 2);
        // Collapsing the URIs to host:port shows that every attempt went to the closed port and
        // none went anywhere else.
        assertEquals(Set.of("127.0.0.1:9"), reached.stream().map(u -> u.getHost() + ":" + u.getPort()).collect(Collectors.toSet()));

        AppConsts.apiUrl = StubServer.start() + "/retired"; // the server answers 404
        // A 404 also counts as a failure, not as a partial load.
        assertEquals(LoadResult.FAILURE, update());

        // Neither failure touched the stored times, which still equal the seeded value.
        assertEquals(SEEDED, db().getRateSourceDao().getById(1).lastUpdated.getTime());
        assertEquals(SEEDED, (long) new AppPreferences_(app).ratesLastUpdated().get());
        // One end event per failed load, so a failure still posts its end.
        assertEquals(2, ends);
    }

    /** Loads the rates as the main screen and the worker do, through the app's RatesLoader. */
    private LoadResult update() throws Exception {
        // Registering for each call and unregistering in finally stops the bus from keeping this
        // instance when a load fails or times out.
        AppServices services = await(AppServices.get());
        EventBus.getDefault().register(this);
        try {
            return await(services.getRatesLoader().load(app));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private AppDatabase db() throws Exception {
        return await(AppServices.get()).getDb();
    }

    /**
     * Turns a promise into a blocking wait. Only resolution completes the future, so a rejected
     * promise shows up as a TimeoutException after twenty seconds.
     */
    private static <T> T await(Promise<T> promise) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        promise.then(value -> {
            done.complete(value);
            return null;
        });
        return done.get(20, TimeUnit.SECONDS);
    }
}
