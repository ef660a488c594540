/*
 * Robolectric tests of the add-currency screen and of how it is reached from the main rates
 * screen. They cover the sectioned list (Recent from preferences, then Currencies, funds and
 * crypto), search, clearing recents, leaving without a pick, picking a currency that is then added
 * to the main list, and the paywall dialog that appears at the free limit. Work that runs off the
 * main thread is awaited by polling: each helper sleeps, idles the main looper and reads the views
 * again until they match or a bound is reached. The main field keeps the rates screen's controller
 * so that @After can tear it down.
 */
package com.taltezo.currencyconverter.ui.currencyaddform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.StubServer;
import com.taltezo.currencyconverter.ui.paywall.PaywallActivity;
import com.taltezo.currencyconverter.ui.ratesform.RatesActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CurrencyAddActivityTest {
    private ActivityController<RatesActivity_> main;

    /** The main screen stays registered on the static EventBus until stopped, so later tests' events would reach it. */
    @After
    public void stopMainScreen() {
        if (main != null)
            main.pause().stop().destroy();
    }

    @Test
    public void listsRecentAndAllUnderHeadersWithFlagAndRate() throws Exception {
        // Currency ids take the form "source-code", for example "0-JPY". The preference is written
        // before the screen opens so that the Recent section is built from it.
        new AppPreferences_(RuntimeEnvironment.getApplication()).edit().recentCurrencies().put("0-JPY").apply();
        CurrencyAddActivity_ activity = open();
        // JPY is listed twice, once under Recent and again in its place under Currencies.
        assertRows(activity, "# Recent", "JPY, Japan", "# Currencies", "EUR, Euro Area", "JPY, Japan",
                "GBP, United Kingdom", "RUB, Russia", "CHF, Switzerland", "USD, United States", "# Funds and metals",
                "XAU, Precious metal", "# Cryptocurrencies", "BTC, Cryptocurrency", "ETH, Cryptocurrency");
        // Child 1 is the first row after the "# Recent" header, so this is the JPY row from the
        // Recent section.
        View jpy = row(activity, 1);
        assertEquals("Japanese Yen", text(jpy, AppResourceIds.id.line1));
        // The pattern accepts any digits, dots and commas, so the check does not depend on the
        // rate's value or its separators.
        assertTrue(text(jpy, AppResourceIds.id.rate2).matches("1 USD = [0-9.,]+ JPY"));
        assertEquals(R.drawable.flag_0_jpy, shadowOf(((ImageView) jpy.findViewById(AppResourceIds.id.flag)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchFiltersByCodeNameOrCountryAndClearRecentEmptiesRecent() throws Exception {
        new AppPreferences_(RuntimeEnvironment.getApplication()).edit().recentCurrencies().put("0-JPY").apply();
        CurrencyAddActivity_ activity = open();
        activity.searchMenuItem.expandActionView();
        // Each pair is a query and the one row it should leave. "yen" matches a name, "chf"
        // matches a code and "KINGDOM" matches a country, so the match ignores case.
        for (String[] query : new String[][]{{"yen", "JPY, Japan"}, {"chf", "CHF, Switzerland"}, {"KINGDOM", "GBP, United Kingdom"}}) {
            // The second argument is false, so the query text changes without a submit.
            activity.searchItemView.setQuery(query[0], false);
            // While a query is active only the "# Currencies" section is listed, and Recent is not
            // shown.
            assertRows(activity, "# Currencies", query[1]);
        }
        activity.searchMenuItem.collapseActionView();
        shadowOf(activity).clickMenuItem(AppResourceIds.id.menu_clear_recent);
        // After the clear, the list starts at Currencies, and the stored recent list is the empty
        // string rather than null.
        assertEquals("# Currencies", rows(activity).get(0));
        assertEquals("", new AppPreferences_(activity).recentCurrencies().get());
    }

    @Test
    public void backOrUpLeavesWithoutAPick() throws Exception {
        // The first pass leaves with Back and the second with the toolbar's Up. Each pass must
        // finish the screen as canceled, with no result intent.
        for (int up = 0; up < 2; up++) {
            CurrencyAddActivity_ activity = open();
            if (up == 1)
                shadowOf(activity).clickMenuItem(android.R.id.home);
            else
                activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertNull(shadowOf(activity).getResultIntent());
        }
    }

    @Test
    public void addFromTheMainScreenSearchYenAndPickAddsTheJpyRowWithItsAmount() throws Exception {
        StubServer.down(); // the seeded rates stay: 1 EUR = 1.085, 1 GBP = 1.265, 100 JPY = 0.668 USD
        // The tutorial flag skips the intro, and USD with 100 as the last edited value makes every
        // main row show the equivalent of 100 USD.
        new AppPreferences_(RuntimeEnvironment.getApplication()).edit().tutorialPassed().put(true)
                .lastEditedCurrency().put("0-USD").lastEnteredValue().put("100").apply();
        RatesActivity_ rates = (main = Robolectric.buildActivity(RatesActivity_.class).setup()).get();
        // With the seeded rates, 100 / 1.085 = 92.166… is shown as 92.17 EUR, and 100 / 1.265 =
        // 79.05 GBP.
        assertMainRows(rates, "(USD) 100", "(EUR) 92.17", "(GBP) 79.05");

        shadowOf(rates).clickMenuItem(AppResourceIds.id.menu_add);
        // Add starts the add screen for a result. The started intent is kept so it can open that
        // screen and later carry the result back.
        ShadowActivity.IntentForResult add = shadowOf(rates).getNextStartedActivityForResult();
        CurrencyAddActivity_ activity = open(add.intent);
        activity.searchMenuItem.expandActionView();
        activity.searchItemView.setQuery("yen", false);
        assertRows(activity, "# Currencies", "JPY, Japan");
        // Child 1 is JPY under Currencies, because only one header is shown during a search.
        // Clicking its target sets the result that is read below.
        row(activity, 1).findViewById(AppResourceIds.id.item_click_target).performClick();
        // Robolectric does not pass results between activities by itself, so the add screen's
        // result code and intent are handed to the rates screen here.
        shadowOf(rates).receiveResult(add.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        // The list has scrolled to the new last row.
        RecyclerView grid = rates.findViewById(AppResourceIds.id.grid);
        View last = null;
        // Up to 100 polls, each sleeping 50 ms and moving the looper clock on by 100 ms, until the
        // last laid-out child is adapter position 3, the fourth row.
        for (int i = 0; i < 100 && (last == null || grid.getChildAdapterPosition(last) != 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            last = grid.getChildAt(grid.getChildCount() - 1);
        }
        assertEquals(3, grid.getChildAdapterPosition(last));
        // 100 JPY cost 0.668 USD, so 100 USD buys 100 / 0.668 × 100 = 14970.06 JPY, which is shown
        // as 14970.
        assertEquals("(JPY) 14970", text(last, AppResourceIds.id.header2) + " " + text(last, AppResourceIds.id.amount));
        // The list of currencies is stored as ids joined by ";" in row order, and the picked one
        // is appended last.
        assertEquals("0-USD;0-EUR;0-GBP;0-JPY", new AppPreferences_(rates).currencies().get());
        assertTrue(Arrays.asList(new AppPreferences_(rates).recentCurrencies().get().split(";")).contains("0-JPY"));
    }

    @Test
    public void addPastTheFreeLimitOffersThePaywall() throws Exception {
        // A limit of 3 equals the three default rows, so the list is already full when Add is
        // pressed.
        new AppPreferences_(RuntimeEnvironment.getApplication()).edit().tutorialPassed().put(true).maxCurrenciesInFreeVersion().put(3).apply();
        RatesActivity_ rates = (main = Robolectric.buildActivity(RatesActivity_.class).setup()).get();
        RecyclerView grid = rates.findViewById(AppResourceIds.id.grid);
        // Waits until the adapter holds all three rows, so that Add sees a full list.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        shadowOf(rates).clickMenuItem(AppResourceIds.id.menu_add);
        // At the limit, Add shows this dialog with the max_items_added message and does not start
        // the add screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(rates.getString(AppResourceIds.string.max_items_added), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the start that the positive button posted run before the started activities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PaywallActivity.class.getName(), shadowOf(rates).getNextStartedActivity().getComponent().getClassName());
        // Only the paywall was started. No add screen is queued behind it.
        assertNull(shadowOf(rates).getNextStartedActivity());
    }

    /** Starts the screen and waits until the services (a background promise) have filled the list. */
    private static CurrencyAddActivity_ open() throws InterruptedException {
        // Opens the screen with a plain intent to the activity, as the tests that do not come from
        // the rates screen need.
        return open(new Intent(RuntimeEnvironment.getApplication(), CurrencyAddActivity_.class));
    }

    private static CurrencyAddActivity_ open(Intent intent) throws InterruptedException {
        CurrencyAddActivity_ activity = Robolectric.buildActivity(CurrencyAddActivity_.class, intent).setup().get();
        // Up to 200 polls of 50 ms, about 10 s. If the adapter stays empty the activity is still
        // returned, and the caller's assertions fail instead.
        for (int i = 0; i < 200 && activity.listAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The list is diffed off the main thread, so the rows are awaited (up to 5 s) before they are compared. */
    private static void assertRows(CurrencyAddActivity_ activity, String... expected) throws InterruptedException {
        // Only sleeps, because rows() idles the main looper on each call.
        for (int i = 0; i < 100 && !rows(activity).equals(Arrays.asList(expected)); i++)
            Thread.sleep(50);
        assertEquals(Arrays.asList(expected), rows(activity));
    }

    /** Awaits the main screen's rows, each as "(code) amount". */
    private static void assertMainRows(RatesActivity_ rates, String... expected) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        // Rows starts empty, so the loop body runs at least once unless no rows are expected.
        for (int i = 0; i < 100 && !rows.equals(Arrays.asList(expected)); i++) {
            Thread.sleep(50);
            // Moves the looper clock on by 100 ms, so messages posted with a delay also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView grid = rates.findViewById(AppResourceIds.id.grid);
            rows.clear();
            for (int r = 0; r < grid.getChildCount(); r++)
                rows.add(text(grid.getChildAt(r), AppResourceIds.id.header2) + " " + text(grid.getChildAt(r), AppResourceIds.id.amount));
        }
        assertEquals(Arrays.asList(expected), rows);
    }

    /** Lays the whole list out and gives each row as "# header" or "code, country". */
    private static List<String> rows(CurrencyAddActivity_ activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(AppResourceIds.id.grid);
        // A fixed 1000 × 20000 px size makes the RecyclerView lay out and bind every row of these
        // short lists as a child, not only those that fit a default height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView header = row.findViewById(AppResourceIds.id.header1);
            // Header rows are told apart by having a header1 view, and every other row is read
            // from its line2 text.
            rows.add(header != null ? "# " + header.getText() : text(row, AppResourceIds.id.line2));
        }
        return rows;
    }

    private static View row(CurrencyAddActivity_ activity, int position) {
        // Called only for its idle-and-layout side effect, so the child index below counts
        // laid-out rows from the top, headers included.
        rows(activity);
        return ((RecyclerView) activity.findViewById(AppResourceIds.id.grid)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
