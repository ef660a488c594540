/*
 * Runs a first start the way the launcher would. It asks the package manager for the app's launch
 * intent, loads that activity class and sets it up, with the stub server started once for the
 * class. After about five seconds of app time it walks the visible views and collects their text.
 * It writes that text and a PNG of the window into the target folder. Finally it checks the
 * default currency rows, a fresh rates load, the subtitle prefix and that the intro was started.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.StubServer;
import com.taltezo.currencyconverter.ui.introform.IntroActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start (README): with the stub server up, the app runs from its manifest (its Application, then
 * its launcher activity) on a first start, settles, and leaves target/screen.png and target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class StartTest {
    @BeforeClass
    public static void serverUp() throws Exception {
        // Started once for every test in the class, before any activity exists.
        StubServer.start();
    }

    @Test
    public void firstStartShowsDefaultRowsAndRatesAge() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolved from the manifest instead of naming a class, so the test follows whichever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();
        // Five seconds of the app's time, in step with its real threads (database, network).
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        // mkdirs does nothing when the folder already exists.
        new File("target").mkdirs();
        Files.write(new File("target/screen.txt").toPath(), texts);
        // Sized from the laid-out decor view, whose height the h800dp qualifier fixes.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(texts.containsAll(Arrays.asList("(USD)", "(EUR)", "(GBP)")));
        // The seeded rates are old, so the start loaded the served ones; the subtitle tells their age.
        assertTrue(System.currentTimeMillis() - new AppPreferences_(app).ratesLastUpdated().get() < 60_000);
        CharSequence subtitle = ((AppCompatActivity) activity).getSupportActionBar().getSubtitle();
        // The format string with an empty argument gives the fixed text before the date, so only
        // that prefix is compared.
        assertTrue(subtitle.toString().startsWith(app.getString(R.string.update_rates_date, "")));
        // A first start opens the intro over the main screen.
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks every ancestor, and returning here skips the whole hidden subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
