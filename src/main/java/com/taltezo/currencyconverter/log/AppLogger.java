/*
 * Static logging facade that writes each message to Android logcat under one tag and appends it to
 * a log file when AppServicesLite supplies a path. Errors and warnings also go to Firebase
 * Analytics as custom events, and errors alone also go to Crashlytics. Events, settings changes,
 * timings and purchases are sent to Analytics, and events are also logged locally. Debug, speed
 * and event output is gated by AppConsts.logAll, and perf output by AppConsts.writePerf. Each
 * public method catches any Throwable and reports it only through rawLogError, so a broken sink
 * does not surface to the caller.
 */
package com.taltezo.currencyconverter.log;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppServicesLite;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NonNls;

public class AppLogger {
    @NonNls
    public static String LOG_TAG = "CurrConv";

    /**
     * Does nothing unless AppConsts.logAll is set; the message goes to logcat and to the file
     * under the debug prefix.
     */
    public static void debug(@NonNls String where, @NonNls String text, @NonNls Object... args) {
        if (!AppConsts.logAll)
            return;
        try {
            String msg = format(where, null, text, args);
            Log.d(LOG_TAG, msg);
            writeToFile("debug", msg, null);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * Logcat gets the plain message with the throwable attached, while the file line embeds the
     * throwable's text; Analytics then gets a custom_error event and Crashlytics a recorded
     * exception.
     */
    public static void error(@NonNls String where, @NonNls Throwable e, @NonNls String text, @NonNls Object... args) {
        try {
            String msg = format(where, null, text, args);
            Log.e(LOG_TAG, msg, e);
            writeToFile("error", format(where, e, text, args), e);
            sendErrorToFirebaseAnalytics(true, where, e, text, args);
            sendErrorToCrashalytics(where, e, text, args);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * Builds "where: text", running String.format only when args are given, e.g. where "Loader",
     * text "got %d", args 5 gives "Loader: got 5". Without args the text is used verbatim, so a
     * literal percent sign is safe. A throwable is appended after CRLF with no length limit.
     */
    private static String format(String where, Throwable e, @NonNls String text, @NonNls Object... args) {
        String result = TextUtils.isEmpty(where) ? "" : (where + ": ");
        if (!TextUtils.isEmpty(text)) {
            if (args == null || args.length == 0)
                result += text;
            else
                result += String.format(text, args);
        }
        if (e != null) {
            result += "\r\n";
            result += formatThrowable(e, -1);
        }
        return result;
    }

    /**
     * A maxLength of zero or less means no limit; 100 keeps the first 100 characters of the
     * throwable's toString. Null yields an empty string.
     */
    private static String formatThrowable(Throwable e, int maxLength) {
        String descr = e == null ? "" : e.toString();
        if (maxLength > 0 && descr != null && descr.length() > maxLength)
            descr = descr.substring(0, maxLength);
        return descr;
    }

    public static void info(@NonNls String where, @NonNls String text, @NonNls Object... args) {
        try {
            String msg = format(where, null, text, args);
            Log.i(LOG_TAG, msg);
            writeToFile("trace", msg, null);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * Example: text "load" with time 120 gives "where: perf: load in 120 ms".
     */
    public static void perf(@NonNls String where, @NonNls String text, long time) {
        if (!AppConsts.writePerf)
            return;
        try {
            String msg = format(where, null, "perf: %s in %d ms", text, time);
            Log.i(LOG_TAG, msg);
            writeToFile("perf", msg, null);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * Writes to logcat only, so a failure inside the file or Firebase paths cannot loop back into
     * them.
     */
    private static void rawLogError(@NonNls String text, Throwable e) {
        Log.e(LOG_TAG, text, e);
    }

    /**
     * The report is a new Exception whose message is the formatted text, with the given throwable,
     * if any, as its cause.
     */
    private static void sendErrorToCrashalytics(@NonNls String where, Throwable e, @NonNls String text, @NonNls Object... args) {
        Throwable e2;
        try {
            if (e != null)
                e2 = new Exception(format(where, null, text, args), e);
            else {
                e2 = new Exception(format(where, null, text, args));
                try {
                    // skip the logger's own frames
                    final StackTraceElement[] trace = e2.getStackTrace();
                    // The two dropped frames are this method and error(), so the recorded trace
                    // starts at error's caller.
                    final StackTraceElement[] newTrace = trace != null && trace.length > 2 ? Arrays.copyOfRange(trace, 2, trace.length) : trace;
                    e2.setStackTrace(newTrace);
                } catch (Throwable t) {
                    // If trimming fails, that failure is recorded instead, and e2 is still
                    // recorded below.
                    try {
                        FirebaseCrashlytics.getInstance().recordException(t);
                    } catch (Throwable t2) {
                        rawLogError("Unable to send to Crashalytics", e2);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            rawLogError("Unable to send to Crashalytics", e);
            return;
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(e2);
        } catch (Throwable t) {
            rawLogError("Unable to send to Crashalytics", e2);
        }
    }

    /**
     * Sends custom_error or custom_warning with the throwable class, location, message and a
     * description capped at 100 characters; a null tracker means nothing is sent.
     */
    private static void sendErrorToFirebaseAnalytics(boolean error, @NonNls String where, Throwable e, @NonNls String text, @NonNls Object... args) {
        try {
            FirebaseAnalytics firebaseTracker = AppServicesLite.getLite().getFirebaseTracker();
            if (firebaseTracker != null) {
                Bundle params = new Bundle();
                String type = e == null ? "" : e.getClass().getName();
                params.putString("prop_type", type);
                params.putString("prop_where", where);
                params.putString("prop_message", format(where, null, text, args));
                params.putString("prop_descr", formatThrowable(e, 100));
                firebaseTracker.logEvent(error ? "custom_error" : "custom_warning", params);
            }
        } catch (Throwable t) {
            rawLogError("Unable to send to FirebaseAnalytics", t);
        }
    }

    /**
     * The event name is category_action_label cut to 40 characters, e.g. "event_Screen_List" has
     * 17 and passes whole.
     */
    private static void sendEventToFirebase(@NonNls String category, @NonNls String action, @NonNls String label, boolean interactive) {
        try {
            FirebaseAnalytics firebaseTracker = AppServicesLite.getLite().getFirebaseTracker();
            if (firebaseTracker != null) {
                Bundle params = new Bundle();
                params.putBoolean("prop_interactive", interactive);
                String eventName = String.format(Locale.getDefault(), "%s_%s_%s",
                        category, action, label);
                if (eventName.length() > 40)
                    eventName = eventName.substring(0, 40);
                firebaseTracker.logEvent(eventName, params);
            }
        } catch (Throwable e) {
            rawLogError("Unable to send to FirebaseAnalytics", e);
        }
    }

    private static void sendTimingToFirebaseAnalytics(@NonNls String sender, @NonNls String action, long value) {
        try {
            FirebaseAnalytics firebaseTracker = AppServicesLite.getLite().getFirebaseTracker();
            if (firebaseTracker != null) {
                Bundle params = new Bundle();
                params.putString("prop_category", sender);
                params.putString("prop_label", action);
                params.putLong("prop_value", value);
                firebaseTracker.logEvent("custom_timing", params);
            }
        } catch (Throwable e) {
            rawLogError("Unable to send to GoogleAnalytics", e);
        }
    }

    /**
     * Gated by logAll; besides logcat and the file, the timing goes to Analytics as custom_timing.
     */
    public static void traceSpeed(@NonNls String where, @NonNls String text, long time) {
        if (!AppConsts.logAll)
            return;
        try {
            String msg = format(where, null, "traceSpeed: %s in %d ms", text, time);
            Log.i(LOG_TAG, msg);
            writeToFile("speed", msg, null);
            sendTimingToFirebaseAnalytics(where, text, time);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * Local logging depends on logAll, but the Analytics event is always sent, marked
     * non-interactive.
     */
    public static void trackEvent(@NonNls String category, String text) {
        try {
            if (AppConsts.logAll) {
                Log.i(LOG_TAG, "Event: " + category + " - " + text + "");
                writeToFile("event", category + ": " + text, null);
            }
            sendEventToFirebase("event", category, text, false);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * Same as trackEvent except that the Analytics event is marked interactive.
     */
    public static void trackGuiEvent(@NonNls String category, String text) {
        try {
            if (AppConsts.logAll) {
                Log.i(LOG_TAG, "Event: " + category + " - " + text + "");
                writeToFile("event", category + ": " + text, null);
            }
            sendEventToFirebase("event", category, text, true);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * installs is taken as epoch milliseconds; zero gives zero days.
     */
    public static void trackPurchase(long installs, long runs) {
        try {
            FirebaseAnalytics firebaseTracker = AppServicesLite.getLite().getFirebaseTracker();
            if (firebaseTracker != null) {
                long since = 0;
                if (installs != 0) {
                    final Date now = new Date();
                    long nowTime = now.getTime();
                    // 86,400,000 fits in an int; integer division truncates, e.g. 36 hours gives 1
                    // day.
                    long msPerDay = 24 * 60 * 60 * 1000;
                    since = (nowTime - installs) / msPerDay;
                }

                Bundle params = new Bundle();
                params.putLong("prop_days", since);
                params.putLong("prop_runs", runs);
                params.putBoolean("prop_interactive", true);
                firebaseTracker.logEvent("event_purchase", params);
            }
        } catch (Throwable e) {
            rawLogError("Unable to send to FirebaseAnalytics", e);
        }
    }

    /**
     * Goes only to Analytics, under the settings category.
     */
    public static void trackSettings(@NonNls String category, String text) {
        try {
            sendEventToFirebase("settings", category, text, true);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    /**
     * Like error, but through Log.w, as a custom_warning event, and without Crashlytics.
     */
    public static void warn(@NonNls String where, Throwable e, @NonNls String text, @NonNls Object... args) {
        try {
            Log.w(LOG_TAG, format(where, null, text, args), e);
            writeToFile("warning", format(where, e, text, args), e);
            sendErrorToFirebaseAnalytics(false, where, e, text, args);
        } catch (Throwable ex) {
            rawLogError("Unable to write log", ex);
        }
    }

    public static void writeLogHeader() {
    }

    /**
     * Appends "date time prefix: msg" to the log file that AppServicesLite picked when the services
     * bound; msg already carries the throwable's text where one is given. Before the bind there is
     * no file and nothing is written. An I/O failure reaches the caller's catch.
     */
    private static synchronized void writeToFile(String linePrefix, String msg, Throwable e) throws IOException {
        AppServicesLite services = AppServicesLite.getLite();
        String path = services == null ? null : services.getLogPath();
        if (path == null)
            return;
        // The file is opened in append mode and closed on every call; the synchronized method
        // keeps concurrent lines from interleaving.
        try (Writer writer = new FileWriter(path, true)) {
            // %<tT reuses the same Date for the time, and Locale.US keeps the date digits in
            // ASCII.
            writer.write(String.format(Locale.US, "%tF %<tT %s: %s\n", new Date(), linePrefix, msg));
        }
    }
}
