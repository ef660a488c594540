/*
 * Checks, under Robolectric, what AppLogger writes to the log file whose path AppServicesLite
 * reports, and which file a newly bound service set picks once that file has grown large. The
 * first test logs at every level and then reads the whole file back as text, so each assertion
 * looks for a fragment anywhere in it, not for an exact line order.
 */
package com.taltezo.currencyconverter.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltezo.currencyconverter.App;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.AppServicesLite;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerFileTest {
    /**
     * AppConsts.logAll is a static switch that the first test turns on, so it is reset after each
     * test to keep debug lines hidden in the tests that follow.
     */
    @After
    public void logAllOff() {
        AppConsts.logAll = false;
    }

    @Test
    public void linesGoToTheLogFileWithTheirPrefixes() throws Exception {
        File log = new File(AppServicesLite.getLite().getLogPath());
        AppLogger.info("Start", "rows %d", 3);
        AppLogger.warn("Load", new IllegalStateException("late"), "slow");
        AppLogger.error("Save", new RuntimeException("disk"), "failed");
        // Written while logAll is still false, so the check below finds no "Hidden" anywhere in
        // the file.
        AppLogger.debug("Hidden", "not written");
        AppConsts.logAll = true;
        AppLogger.debug("Shown", "written");

        String text = new String(Files.readAllBytes(log.toPath()));
        // An info call is written with the word "trace", and its format arguments are applied, so
        // "rows %d" with 3 becomes "rows 3".
        assertTrue(text, text.contains(" trace: Start: rows 3\n"));
        // For warn and error the message ends in "\r\n", and the throwable's class and message
        // follow on the next line, which ends in a plain "\n".
        assertTrue(text, text.contains(" warning: Load: slow\r\njava.lang.IllegalStateException: late\n"));
        assertTrue(text, text.contains(" error: Save: failed\r\njava.lang.RuntimeException: disk\n"));
        assertFalse(text, text.contains("Hidden"));
        assertTrue(text, text.contains(" debug: Shown: written\n"));
    }

    @Test
    public void pastHundredKilobytesTheNextStartWritesTheOtherFile() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File first = new File(AppServicesLite.getLite().getLogPath());
        try (RandomAccessFile file = new RandomAccessFile(first, "rw")) {
            // 101 * 1024 = 103,424 bytes, just over 100 KB, written only as length without any log
            // content.
            file.setLength(101 * 1024);
        }

        // The double-brace block is an anonymous AppServices subclass whose initializer binds the
        // lite services again, as a new start would, so it picks its log path from the file sizes
        // it finds now.
        AppServicesLite next = new AppServices() {{ bindServicesLite(app, new AppServicesStore()); }};
        assertEquals(new File(app.getFilesDir(), "log1.txt").getPath(), next.getLogPath());
    }
}
