/*
 * Opens the language picker, checks its rows, filters them with the search view, picks one and
 * reads back the stored locale. waitFor, also used by SettingsActivityTest, drains the main looper
 * and sleeps in turns so background work can finish before a condition is checked.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {
    @Test
    public void listsAutomaticAndBundledLanguagesSearchFiltersAndAPickIsStored() {
        SelectLanguageActivity_ activity = Robolectric.setupActivity(SelectLanguageActivity_.class);
        RecyclerView grid = activity.findViewById(R.id.grid);
        // The search view comes from the options menu, so rows are read only once it exists.
        waitFor(() -> activity.searchItemView != null);
        assertEquals(Arrays.asList("Automatic", "Deutsch", "English", "русский"), rows(grid));

        activity.searchMenuItem.expandActionView();
        // The query "germ" must leave only the Deutsch row, although that row's shown text does
        // not contain it.
        activity.searchItemView.setQuery("germ", false);
        waitFor(() -> rows(grid).size() == 1);
        assertEquals(Arrays.asList("Deutsch"), rows(grid));

        // Picking a row stores its locale code and finishes the screen.
        grid.getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertEquals("de", new AppPreferences_(activity).selectedLocale().get());
    }

    private static List<String> rows(RecyclerView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.text1)).getText().toString());
        return texts;
    }

    /** Runs the main looper until the condition holds (background work is real). */
    static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time. Unlike settle in RatesActivityTest, idle() runs only tasks
        // already due and does not move the looper clock.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each drain, so a condition that already holds returns without
            // sleeping.
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // Reached only on timeout; asserting once more lets a change at the last moment still
        // pass.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
