/*
 * Robolectric tests of the intro. Opening it sets tutorialPassed. Next walks the three slides,
 * whose titles are read in order, and the last slide offers Done in place of Next and Skip. Both
 * Done and Skip finish the screen. shownView() walks the window's view tree breadth-first and
 * finds a button or title by its visible text, so the tests do not depend on view ids.
 */
package com.taltezo.currencyconverter.ui.introform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltezo.currencyconverter.AppPreferences_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Test
    public void nextWalksTheThreeSlidesAndDoneFinishes() {
        AppPreferences_ prefs = new AppPreferences_(RuntimeEnvironment.getApplication());
        // Each Robolectric test starts with fresh preferences, so the flag is false until the
        // intro is set up.
        assertFalse(prefs.tutorialPassed().get());
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        assertTrue(prefs.tutorialPassed().get());

        List<String> titles = new ArrayList<>();
        for (int slide = 0; slide < 3; slide++) {
            if (slide > 0)
                shownView(intro, "Next").performClick();
            // Lets the slide change run before the shown title is read.
            shadowOf(Looper.getMainLooper()).idle();
            titles.add(((TextView) shownView(intro, "Convert in any row", "Follow the rates", "Make the list yours")).getText().toString());
        }
        assertEquals(Arrays.asList("Convert in any row", "Follow the rates", "Make the list yours"), titles);
        // On the last slide neither Next nor Skip is shown.
        assertEquals(null, shownView(intro, "Next", "Skip"));

        shownView(intro, "Done").performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipFinishesOnTheFirstSlide() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        shownView(intro, "Skip").performClick();
        assertTrue(intro.isFinishing());
    }

    /** The first shown text view whose text is one of the given ones, or null. */
    private static View shownView(IntroActivity intro, String... texts) {
        // The list serves as a breadth-first queue and grows while it is walked. isShown() leaves
        // out text views hidden by themselves or by an ancestor, such as slides that are not
        // current.
        List<View> views = new ArrayList<>();
        views.add(intro.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup)
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++)
                    views.add(((ViewGroup) view).getChildAt(c));
            else if (view instanceof TextView && view.isShown() && Arrays.asList(texts).contains(((TextView) view).getText().toString()))
                return view;
        }
        return null;
    }
}
