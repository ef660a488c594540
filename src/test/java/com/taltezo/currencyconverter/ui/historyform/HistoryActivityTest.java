/*
 * Robolectric tests of the history screen for the USD/EUR pair, run against a CurrencyApiServer
 * started once with a generated 401-day history. open() starts the screen with both currencies and
 * 100 as the amount, then waits for chart data. drawn() switches the period and counts the points.
 * The tests check the headers, amounts, period sizes, the reversed pair, the numpad and
 * calculator, the reload states while a socket never answers, and the two-step Back.
 * storedHistory() reads what RatesHistoryManager has stored, so a reload can be detected by a
 * newer date.
 */
package com.taltezo.currencyconverter.ui.historyform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.ToggleButton;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.AppServicesLite;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.RatesHistoryManager;
import com.taltezo.currencyconverter.StubServer;
import com.taltezo.currencyconverter.chart.DataPoint;
import com.taltezo.currencyconverter.data.RateHistoryItem;

import java.io.File;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CurrencyApiServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * The stub server is given a history of source 1 that runs daily for 400 days up to today, so
     * the month and year periods have data: EUR costs 1.100 USD on the first day, 0.001 more each day.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The history file opens with the API key line, then declares source 1 for USD/EUR. Each
        // following "day" line gives that source a date and a value.
        List<String> lines = new ArrayList<>(List.of("key " + AppConsts.apiKey, "source 1 0-USD 0-EUR"));
        for (int i = 400; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            // i runs from 400 down to 0, so the values go from 1.5 − 0.4 = 1.1 on the oldest day
            // to 1.5 today.
            lines.add("day 1 " + day.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + " " + (1.5 - i * 0.001));
        }
        File data = File.createTempFile("history", ".txt");
        data.deleteOnExit();
        Files.write(data.toPath(), lines);
        // The server is started on the temporary file, and StubServer is pointed at the URL it
        // reports.
        StubServer.pointAt(CurrencyApiServer.start(0, data).url());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 polls of 50 ms, about 15 s, idling the main looper each time. The final
        // assertion fails if the condition never came true.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static HistoryActivity_ open() throws InterruptedException {
        HistoryActivity_ activity = Robolectric.buildActivity(HistoryActivity_.class,
                HistoryActivity_.intent(RuntimeEnvironment.getApplication()).leftCurrency("0-USD").rightCurrency("0-EUR")
                        .initialValue("100").get()).setup().get();
        waitFor(() -> !activity.chart.getRawData().isEmpty());
        return activity;
    }

    private static int drawn(HistoryActivity_ activity, View periodButton) {
        periodButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The clicked period toggle has to end up checked before its points are counted.
        assertTrue(((ToggleButton) periodButton).isChecked());
        return activity.chart.getRawData().size();
    }

    @Test
    public void opensThePairWithTheServedHistoryPerPeriodAndReverses() throws Exception {
        HistoryActivity_ activity = open();
        assertEquals("USD", activity.header1.getText().toString());
        assertEquals("EUR", activity.header2.getText().toString());
        assertEquals("100", activity.editText1.getText().toString());
        // 100 / 1.085 = 92.166… gives 92.17, so the amounts do not follow the chart's last value
        // of 1.5.
        assertEquals("92.17", activity.editText2.getText().toString());

        List<DataPoint> month = activity.chart.getRawData();
        assertTrue(activity.buttonPeriodMonth.isChecked());
        // A month period draws one point per day, so its count depends on the month's length.
        assertTrue(month.size() >= 28 && month.size() <= 31);
        assertEquals(1.5f, month.get(month.size() - 1).getY(), 1e-4f);
        assertTrue(drawn(activity, activity.buttonPeriodYear) >= 365);
        assertFalse(activity.buttonPeriodMonth.isChecked());
        // The max period draws all 401 days, from i = 400 to i = 0 inclusive.
        assertEquals(401, drawn(activity, activity.buttonPeriodMax));
        assertEquals(1.1f, activity.chart.getRawData().get(0).getY(), 1e-4f);

        activity.findViewById(R.id.button_reverse).performClick();
        // After the reverse each value becomes 1 / rate, so every point lies between 1/1.5 ≈ 0.667
        // and 1/1.1 ≈ 0.909. The first point below 1 shows the new data has arrived.
        waitFor(() -> !activity.chart.getRawData().isEmpty() && activity.chart.getRawData().get(0).getY() < 1f);
        assertEquals("EUR", activity.header1.getText().toString());
        assertEquals("USD", activity.header2.getText().toString());
        assertEquals("92.17", activity.editText1.getText().toString());
        assertEquals("100", activity.editText2.getText().toString());
        assertEquals(1 / 1.1f, activity.chart.getRawData().get(0).getY(), 1e-4f);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void amountsNumpadCalculatorReloadAndBack() throws Exception {
        HistoryActivity_ activity = open();
        activity.editText2.setText("50");
        // 50 EUR at 1.085 gives 54.25 USD in the other field.
        assertEquals("54.25", activity.editText1.getText().toString());

        activity.editText1.requestFocus();
        activity.editText1.performClick();
        shadowOf(activity).setCurrentFocus(activity.editText1); // Robolectric answers getCurrentFocus from its shadow
        assertEquals(View.VISIBLE, activity.findViewById(R.id.numpadWrapper).getVisibility());
        // Clear, then 2, then double zero, enter a new amount into the focused editText1, and
        // editText2 follows it.
        for (int key : new int[]{R.id.key_clear, R.id.key_2, R.id.key_double_zero}) {
            activity.findViewById(key).performClick();
        }
        assertEquals("184.3", activity.editText2.getText().toString());
        activity.findViewById(R.id.key_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("calc_dialog"));
        // Acts as if the calculator had returned 10, and 10 / 1.085 = 9.216… is shown as 9.22.
        activity.onValueEntered(0, new BigDecimal("10"));
        assertEquals("9.22", activity.editText2.getText().toString());

        // A loopback socket with a backlog of 1 that is never accepted from, so the reload's
        // request gets no answer and the loading state stays on screen long enough to be checked.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            AppConsts.apiHostUrl = "http://127.0.0.1:" + silent.getLocalPort();
            shadowOf(activity).clickMenuItem(R.id.menu_reload);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, activity.loader.getVisibility());
            assertEquals(View.GONE, activity.chartWrapper.getVisibility());
            assertEquals("Updating rates…", activity.getSupportActionBar().getSubtitle());
        } finally {
            // The host is restored in finally, so the later reload and the other tests reach
            // AppConsts.server even when an assertion above fails.
            AppConsts.apiHostUrl = AppConsts.server;
        }
        waitFor(() -> activity.loader.getVisibility() == View.GONE && activity.chartWrapper.getVisibility() == View.VISIBLE);
        // The date of the stored history is kept to tell the next reload's data from the current
        // one.
        Date loaded = storedHistory().first;
        shadowOf(activity).clickMenuItem(R.id.menu_reload);
        // The reload replaces the stored history, so it is briefly absent.
        waitFor(() -> {
            Pair<Date, List<RateHistoryItem>> stored = storedHistory();
            return stored != null && stored.first.after(loaded);
        });

        activity.onBackPressed();
        // The first Back is taken without finishing the screen, and only the second one finishes
        // it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static Pair<Date, List<RateHistoryItem>> storedHistory() {
        // The lite services are cast to AppServices, the type getFullHistory takes, to read the
        // stored USD/EUR history.
        return RatesHistoryManager.INSTANCE.getFullHistory((AppServices) AppServicesLite.getLite(), "0-USD", "0-EUR", 1, "0-USD");
    }
}
