/*
 * Checks that settings changed on the settings screen reach the main screen when the user goes
 * back. Setup seeds a returning user, starts the main screen and opens settings through the first
 * drawer item. It builds the settings activity from the recorded intent while the main screen is
 * paused and stopped. backToMain() finishes settings, restarts the main screen and waits until the
 * screen's last update time reaches the last settings change before rows are read.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.StubServer;
import com.taltezo.currencyconverter.ui.settingsform.SelectLanguageActivity_;
import com.taltezo.currencyconverter.ui.settingsform.SettingsActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Changes made in the settings, opened from the drawer, show on the main screen on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SettingsOnMainScreenTest {
    /**
     * The same preferences seen by both screens, so seeding here and edits made on the settings
     * screen are read by each.
     */
    private final AppPreferences_ prefs = new AppPreferences_(RuntimeEnvironment.getApplication());
    private ActivityController<RatesActivity_> main;
    private ActivityController<SettingsActivity_> settingsScreen;
    private SettingsActivity_ settings;

    @Before
    public void openSettingsFromTheMainScreen() throws Exception {
        StubServer.start();
        long now = System.currentTimeMillis();
        prefs.edit().tutorialPassed().put(true)
                .currencies().put(AppConsts.defaultCurrencies).lastLocationDetection().put(now).ratesLastUpdated().put(now).apply();
        main = Robolectric.buildActivity(RatesActivity_.class).setup();
        RatesActivity_ activity = main.get();
        RatesActivityTest.settle(() -> activity.initializationDone && rows().size() == 3);
        // Mini charts start visible, so the commission test can show that switching them off takes
        // effect.
        assertTrue(activity.listAdapter.miniChartVisible);

        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        // Robolectric only records the intent and does not start the settings screen, so it is
        // built below from that intent.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Paused and stopped as when another activity covers it, so backToMain can restart it.
        main.pause().stop();
        settingsScreen = Robolectric.buildActivity(SettingsActivity_.class, started).setup();
        settings = settingsScreen.get();
        // The settings screen counts as ready once the preferred source name is filled in.
        RatesActivityTest.settle(() -> ((TextView) settings.findViewById(R.id.settings_referred_source_name)).length() > 0);
    }

    @After
    public void closeMain() {
        // Only the main screen is torn down here; backToMain, which both tests call, destroys the
        // settings controller.
        main.pause().stop().destroy();
        // The closed screen's delayed work runs now, not in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void commissionLineShowsAndMiniChartsGo() {
        SeekBar seekBar = settings.findViewById(R.id.settings_commission_seekbak);
        seekBar.setProgress(3);
        // Progress 3 stands for 1.5%. The stop-tracking call is made by hand because no touch ends
        // a drag here.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Switches the mini charts off.
        settings.findViewById(R.id.settings_show_minichart).performClick();
        backToMain();
        RatesActivity_ activity = main.get();
        assertFalse(activity.listAdapter.miniChartVisible);

        EditText first = rows().get(0).amountEdit;
        first.requestFocus();
        // Robolectric's activity reports the focused view only when told; the numpad types into it.
        shadowOf(activity).setCurrentFocus(first);
        for (int key : new int[]{R.id.key_clear, R.id.key_2, R.id.key_0, R.id.key_0})
            activity.findViewById(key).performClick();
        // Waits for the second row's range line to be shown and filled, because the recalculation
        // need not finish within the clicks.
        RatesActivityTest.settle(() -> rows().get(1).amountDimView.isShown() && rows().get(1).amountDimView.length() > 0);
        double amount = Double.parseDouble(rows().get(1).amountEdit.getText().toString());
        String[] range = rows().get(1).amountDimView.getText().toString().split(" - ");
        // A 1.5% commission puts the bounds at 0.985 and 1.015 times the amount; 184.0 gives
        // 181.24 to 186.76, within a thousandth of the amount.
        assertEquals(amount * 0.985, Double.parseDouble(range[0]), amount / 1000);
        assertEquals(amount * 1.015, Double.parseDouble(range[1]), amount / 1000);
    }

    @Test
    public void currencyNamesFollowThePickedLanguage() {
        settings.findViewById(R.id.settings_language).performClick();
        // The language screen is started for a result, so that result is handed back by hand
        // below.
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        SelectLanguageActivity_ language = Robolectric.buildActivity(SelectLanguageActivity_.class, started).setup().get();
        RecyclerView list = language.findViewById(R.id.grid);
        // Four rows: automatic plus three bundled languages, where position 1 is Deutsch.
        RatesActivityTest.settle(() -> list.getChildCount() == 4);
        list.getChildAt(1).performClick();
        RatesActivityTest.settle(language::isFinishing);
        shadowOf(settings).receiveResult(started, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        backToMain();
        TextView name = rows().get(0).itemView.findViewById(R.id.header1);
        // The first row, USD, must now carry its German name.
        assertEquals("US-Dollar", name.getText().toString());
    }

    private void backToMain() {
        settings.onBackPressed();
        // Back must actually finish settings for the return path to match a real one.
        assertTrue(settings.isFinishing());
        settingsScreen.pause().stop().destroy();
        // restart() then resume() replays the calls Android makes when a stopped activity comes
        // back to the front.
        main.restart().resume();
        // The main screen applies what changed since it last did, then shows the reloaded rows.
        RatesActivityTest.settle(() -> main.get().lastUpdated >= prefs.lastSettingsChanged().get());
        // A short extra idle lets the reloaded rows bind before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private List<RatesListAdapter.ItemViewHolder> rows() {
        RecyclerView grid = main.get().recyclerView;
        List<RatesListAdapter.ItemViewHolder> rows = new ArrayList<>();
        // Only attached children are read, in screen order; rows scrolled out of view are left
        // out.
        for (int i = 0; i < grid.getChildCount(); i++)
            rows.add((RatesListAdapter.ItemViewHolder) grid.getChildViewHolder(grid.getChildAt(i)));
        return rows;
    }
}
