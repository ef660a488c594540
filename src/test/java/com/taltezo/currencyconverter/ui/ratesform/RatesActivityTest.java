/*
 * Exercises the main rates screen against the stub server under Robolectric. Each test seeds
 * preferences as for a returning user and starts the activity through start(). It then waits with
 * settle(), letting real background threads and the paused main looper run side by side. Helpers
 * read the adapter's currency codes, find a row's holder by code, parse its shown amount and press
 * numpad keys by id. servedUsdPrice reads expected prices straight from the server's data file so
 * conversions can be checked against it. close() runs after each test and before each start(), so
 * one test can start the screen twice.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.gallemex.ratethisapp.R_2;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.ExchangeGridItemModel;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.StubServer;
import com.taltezo.currencyconverter.ui.AutoResizeEditText;
import com.taltezo.currencyconverter.ui.SimpleItemTouchHelperCallback;
import com.taltezo.currencyconverter.ui.introform.IntroActivity;
import com.taltezo.currencyconverter.ui.paywall.PaywallActivity;
import com.taltezo.currencyconverter.ui.settingsform.SettingsActivity_;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's jobs on a returning user's start: intro seen, the default rows with the country
 * already looked up, rates loaded an instant ago (the seeded ones), the stub server up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class RatesActivityTest {
    /**
     * Null until start() runs and again after close(), which makes close() do nothing for tests
     * that never start the screen.
     */
    private ActivityController<RatesActivity_> controller;
    private RatesActivity_ activity;
    private AppPreferences_ prefs;

    @Before
    public void returningUser() throws Exception {
        // Started before any activity so that requests made during start-up find it.
        StubServer.start();
        prefs = new AppPreferences_(RuntimeEnvironment.getApplication());
        // Both timestamps set to now mark the location lookup and the rates as fresh, so the
        // screen starts on the seeded rates.
        long now = System.currentTimeMillis();
        prefs.edit().tutorialPassed().put(true).currencies().put(AppConsts.defaultCurrencies)
                .lastLocationDetection().put(now).ratesLastUpdated().put(now).apply();
    }

    @After
    public void close() {
        // Tests that never call start(), such as the text-size one, leave nothing to tear down.
        if (controller == null) return;
        controller.pause().stop().destroy();
        // The closed screen's delayed work runs now, not in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller = null;
    }

    private void start() {
        // Tears down the screen of an earlier start() in the same test, as
        // bannerSpaceOnlyForTheFreeVersion and the feedback helper need.
        close();
        controller = Robolectric.buildActivity(RatesActivity_.class).setup();
        activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        // Waits for initialization, all three default rows and an amount field holding focus;
        // focus matters because the numpad types into the focused view.
        settle(() -> activity.initializationDone && activity.listAdapter.getItemCount() == 3 && screen.findFocus() instanceof EditText);
        // Robolectric's activity reports the focused view only when told; the numpad types into it.
        shadowOf(activity).setCurrentFocus(screen.findFocus());
    }

    /** Runs the main looper with its clock in step with the app's real threads (database, network). */
    static void settle(BooleanSupplier done) {
        // Up to 1000 rounds of 20 ms, about 20 seconds. Sleeping lets background threads progress,
        // while idleFor moves the looper clock by the same amount so delayed posts fire in step.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition still does not hold once the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        // Only advances the looper clock, running posted and short-delayed work. Unlike settle it
        // does not sleep, so background threads get no extra time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (ExchangeGridItemModel item : activity.listAdapter.getData()) codes.add(item.currencyCode);
        return codes;
    }

    private RatesListAdapter.ItemViewHolder row(String code) {
        // Looks the row up by its current adapter position, so it follows removals and drags.
        return (RatesListAdapter.ItemViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(codes().indexOf(code));
    }

    private double amount(String code) {
        // Parses the text as displayed, so precision is only what the field shows; see
        // assertAbout.
        return Double.parseDouble(row(code).amountEdit.getText().toString());
    }

    private boolean charted(String code) {
        // A row counts as charted once any chart point is positive, which the reload test waits
        // for on EUR and GBP.
        return row(code).model.chartData.stream().anyMatch(rate -> rate > 0);
    }

    private void press(int... keys) {
        // Clicks every key first and idles once afterwards, so the whole sequence is handled
        // before the caller reads rows.
        for (int key : keys) activity.findViewById(key).performClick();
        idle();
    }

    /** The last quote of the market source (1) in the server's data: what one unit of code costs in USD. */
    private static double servedUsdPrice(String code) throws Exception {
        List<String> columns = new ArrayList<>();
        String[] last = null;
        // The path is relative, so it resolves against the directory the tests run in.
        for (String line : Files.readAllLines(Paths.get("stubs/server/data.txt"))) {
            String[] f = line.trim().split("\\s+");
            // The source 1 header names the price columns from its third field on, each as "0-"
            // plus the code, like the saved currency list.
            if (f[0].equals("source") && f[1].equals("1")) columns = List.of(f).subList(2, f.length);
            // Each later day line of source 1 replaces the previous one, so after the loop last
            // holds the final day's quotes.
            if (f[0].equals("day") && f[1].equals("1")) last = f;
        }
        // Offset by 2 because a day line starts with its tag and source number. For example, if
        // columns were 0-EUR, 0-GBP, then EUR's price is field 2.
        return Double.parseDouble(last[2 + columns.indexOf("0-" + code)]);
    }

    /** Rows show four significant digits. */
    private static void assertAbout(double expected, double shown) {
        // The tolerance is a thousandth of the expected value; for an expected 92.0 it allows
        // 91.908 to 92.092.
        assertEquals(expected, shown, expected / 1000);
    }

    @Test
    public void reloadBringsServedRatesAndMiniChartsAndTypingConvertsEveryRow() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_reload);
        // A saved update time later than the screen's start proves a fresh load; both non-base
        // rows must also have chart data.
        settle(() -> prefs.ratesLastUpdated().get() > activity.startTime && charted("EUR") && charted("GBP"));
        idle(); // the rates-updated event that clears the calculators' cache

        assertEquals("USD", codes().get(0));
        // Clearing first makes the base field hold exactly 100 instead of appending to its current
        // text.
        press(R.id.key_clear, R.id.key_1, R.id.key_0, R.id.key_0);
        assertEquals("100", row("USD").amountEdit.getText().toString());
        // With USD as base, 100 USD is 100 divided by the served USD price of one EUR; a price of
        // 1.08 would give about 92.59.
        assertAbout(100 / servedUsdPrice("EUR"), amount("EUR"));
        assertAbout(100 / servedUsdPrice("GBP"), amount("GBP"));
        // With no commission the range line under each amount stays hidden.
        assertEquals(View.GONE, row("EUR").amountDimView.getVisibility());

        // A commission of 1% (10 thousandths) shows the range around each amount.
        prefs.edit().exchangeCommission().put(10).apply();
        // Deleting and retyping the last zero leaves 100 in the field but makes the rows
        // recalculate with the new commission.
        press(R.id.key_backspace, R.id.key_0);
        // The range text holds the low and high bounds joined by " - "; at 10 thousandths each
        // bound sits 1% from the amount.
        String[] range = row("EUR").amountDimView.getText().toString().split(" - ");
        assertAbout(amount("EUR") * 0.99, Double.parseDouble(range[0]));
        assertAbout(amount("EUR") * 1.01, Double.parseDouble(range[1]));
    }

    @Test
    public void failedReloadShowsTheWarning() {
        start();
        // Taken down after start so that only the reload request fails.
        StubServer.down();
        shadowOf(activity).clickMenuItem(R.id.menu_reload);
        settle(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.warn_loading_error), message.getText().toString());
    }

    @Test
    public void calculatorResultGoesBackIntoTheRow() {
        start();
        // Typed into the focused base row, giving 50 USD before the calculator opens.
        press(R.id.key_clear, R.id.key_5, R.id.key_0);
        double eur = amount("EUR");
        press(R.id.key_calculator);
        DialogFragment calc = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("calc_dialog");
        View dialog = calc.getDialog().getWindow().getDecorView();
        // Pressing × 3 = on the 50 carried in gives 150; each label must be found and clicked, or
        // the test fails.
        for (String key : new String[]{"×", "3", "="}) assertTrue(clickText(dialog, key));
        // OK hands the result back to the row, so USD shows 150 and EUR triples.
        dialog.findViewById(com.maltaisn.calcdialog.R.id.calc_btn_ok).performClick();
        idle();
        assertEquals("150", row("USD").amountEdit.getText().toString());
        assertAbout(eur * 3, amount("EUR"));
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search that stops at the first TextView whose text equals the label and
        // reports whether performClick ran a listener. If that is false, the parent's loop goes on
        // to later siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void swipeRemovesWithUndoAndDragReordersBothSaved() {
        start();
        List<String> before = codes();
        String savedBefore = prefs.currencies().get();
        // Built over the live adapter and the swipe banner; its methods are called directly
        // instead of simulating touch gestures.
        SimpleItemTouchHelperCallback touch = new SimpleItemTouchHelperCallback(activity.listAdapter, activity.findViewById(R.id.swipe_banner));
        // Removing EUR must drop it from the list and from the saved "0-"-prefixed currency
        // string.
        touch.onSwiped(row("EUR"), ItemTouchHelper.END);
        idle();
        assertFalse(codes().contains("EUR"));
        assertFalse(prefs.currencies().get().contains("0-EUR"));
        // The snackbar's undo action must put EUR back in its old place and restore the saved
        // string exactly.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(before, codes());
        assertEquals(savedBefore, prefs.currencies().get());

        // USD dragged down to GBP's place: the row now on top becomes the base.
        int to = codes().indexOf("GBP");
        // onMove moves the row in the adapter, and clearView ends the drag as a finished gesture
        // would. The assertions then check order, base flag and saved string.
        touch.onMove(activity.recyclerView, row("USD"), row("GBP"));
        touch.clearView(activity.recyclerView, activity.recyclerView.findViewHolderForAdapterPosition(to));
        assertEquals("USD", codes().get(to));
        assertTrue(activity.listAdapter.getData().get(0).isBase);
        // The saved string has a "0-" prefix on each code, so stripping it must give the list
        // order: "0-EUR;0-GBP" compares as "EUR;GBP".
        assertEquals(String.join(";", codes()), prefs.currencies().get().replace("0-", ""));
    }

    @Test
    @Config(qualifiers = "+xxhdpi")
    public void amountFieldTakesOneArgumentTextSizeInScaledPixels() {
        // Needs no activity: the field is built on the application context, then measured and laid
        // out by hand at 300 by 200 pixels.
        AutoResizeEditText field = new AutoResizeEditText(RuntimeEnvironment.getApplication());
        field.setText("1");
        field.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 300, 200);
        field.setTextSize(20);
        // At xxhdpi the scaled density is 3, so 20 sp must come out as 60 px; the one-pixel delta
        // absorbs rounding.
        assertEquals(60f, field.getTextSize(), 1f);
    }

    private String nextStarted() {
        // Consumes the next recorded started activity, so each call moves on to the following one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String dialogTitle() {
        // Idles first so that a dialog posted by the click is showing before its title is read.
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void drawerActionsOpenWhatTheyName() {
        start();
        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        // Items are clicked by position: settings, premium, rate, about and intro, in that order.
        drawer.performItemClick(null, 0, 0);
        assertEquals(SettingsActivity_.class.getName(), nextStarted());
        // Billing is there (its stand-in answers), so premium opens the paywall, not the store page.
        drawer.performItemClick(null, 1, 0);
        assertEquals(PaywallActivity.class.getName(), nextStarted());
        drawer.performItemClick(null, 2, 0);
        assertEquals(activity.getString(R_2.string.rta_dialog_title), dialogTitle());
        drawer.performItemClick(null, 3, 0);
        assertTrue(dialogTitle().startsWith(activity.getString(R.string.about_title) + " 3.7.19"));
        drawer.performItemClick(null, 4, 0);
        assertEquals(IntroActivity.class.getName(), nextStarted());
    }

    @Test
    public void bannerSpaceOnlyForTheFreeVersion() {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adsContainer).getVisibility());
        // A pro version bought earlier.
        prefs.edit().isPrevProVersionActive().put(true).apply();
        // start() tears down the first screen and builds a new one after the pro flag is saved.
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.adsContainer).getVisibility());
    }

    private AskFeedbackBottomSheet sheet() {
        // Returns null when no sheet fragment is attached, which the tests read as not shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AskFeedbackBottomSheet) return (AskFeedbackBottomSheet) f;
        }
        return null;
    }

    /** Starts again two weeks after the last ask. */
    private View feedbackSheetTwoWeeksLater() {
        // A last-ask date of 1 ms after the epoch lies far more than two weeks back, so the wait
        // since the last ask is over.
        prefs.edit().feedbackAskLastDate().put(1L).apply();
        start();
        // A missing sheet yields null instead of a view, which the final check relies on.
        return sheet() == null ? null : sheet().getView();
    }

    @Test
    public void feedbackSheetAfterEnoughLaunchesAndTwoWeeks() {
        // One short of the launch threshold before this start. After it, no sheet shows yet, but
        // the last-ask date has moved to the current time.
        prefs.edit().launchTimes().put(AppConsts.launchTimesToShowFeedback - 1L).apply();
        start();
        assertNull(sheet());
        assertTrue(prefs.feedbackAskLastDate().get() > 1L);

        // Yes leads on to the rating dialog.
        feedbackSheetTwoWeeksLater().findViewById(R.id.yes).performClick();
        assertEquals(activity.getString(R_2.string.rta_dialog_title), dialogTitle());

        // No opens a confirm dialog whose positive button starts a mail to the feedback address.
        feedbackSheetTwoWeeksLater().findViewById(R.id.no).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:" + activity.getString(R.string.feedback_email)));

        // After choosing not to be asked, the sheet stays away even with the last ask two weeks
        // back.
        feedbackSheetTwoWeeksLater().findViewById(R.id.no_ask).performClick();
        assertNull(feedbackSheetTwoWeeksLater());
    }
}
