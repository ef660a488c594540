/*
 * Gives typed access to the private SharedPreferences file named AppPreferences. Each reader
 * method pairs one key with its default and returns a field object that performs the actual read,
 * and edit() returns an editor whose methods name the same keys for writing. Writes are collected
 * on the editor and reach the file when the editor is applied. The key strings in the readers and
 * in the editor must stay identical to each other and to data already stored, otherwise saved
 * values are silently read back as defaults.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences_
    extends SharedPreferencesHelper
{

    /**
     * Every instance opens the same file by name with MODE_PRIVATE, so separate instances, such as
     * the ones AppParams and AppServices create, read the same stored values.
     */
    public AppPreferences_(Context context) {
        super(context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
    }

    public StringPrefField availableSources() {
        // Every reader call builds a new field object holding a key and a default; nothing is read
        // until get or getOr is called on that object.
        return stringField("availableSources", "");
    }

    public StringPrefField currencies() {
        return stringField("currencies", "");
    }

    public StringPrefField lastEnteredValue() {
        return stringField("lastEnteredValue", "");
    }

    public StringPrefField lastEditedCurrency() {
        return stringField("lastEditedCurrency", "");
    }

    public StringPrefField lastAutoaddedCurrency() {
        return stringField("lastAutoaddedCurrency", "");
    }

    public BooleanPrefField isProVersionActive() {
        // With no stored value the field yields false; getOr can supply a different fallback for a
        // single read.
        return booleanField("isProVersionActive", false);
    }

    public BooleanPrefField isPrevProVersionActive() {
        return booleanField("isPrevProVersionActive", false);
    }

    public IntPrefField maxUsedCurrenciesCount() {
        // Counters such as this one start at 0 when the key has never been written.
        return intField("maxUsedCurrenciesCount", 0);
    }

    public IntPrefField forceNoPaidVersion() {
        return intField("forceNoPaidVersion", 0);
    }

    public StringPrefField locationCountry() {
        return stringField("locationCountry", "");
    }

    public StringPrefField userCountry() {
        return stringField("userCountry", "");
    }

    public StringPrefField loadedLocale() {
        return stringField("loadedLocale", "");
    }

    public StringPrefField selectedLocale() {
        return stringField("selectedLocale", "");
    }

    public StringPrefField preferredCurrency() {
        return stringField("preferredCurrency", "");
    }

    public StringPrefField recentCurrencies() {
        return stringField("recentCurrencies", "");
    }

    public IntPrefField preferredSource() {
        // Default 1 must stay equal to @DefaultInt(1) on AppPreferences.preferredSource; the two
        // are kept in step only by hand.
        return intField("preferredSource", 1);
    }

    public IntPrefField metalBase() {
        return intField("metalBase", 0);
    }

    public BooleanPrefField autoUpdate() {
        // Defaults to true, so this reads as on until false is written.
        return booleanField("autoUpdate", true);
    }

    public BooleanPrefField feedbackDone() {
        return booleanField("feedbackDone", false);
    }

    public BooleanPrefField feedbackCanceled() {
        return booleanField("feedbackCanceled", false);
    }

    public BooleanPrefField showMiniChart() {
        // Also defaults to true, unlike the other booleans here.
        return booleanField("showMiniChart", true);
    }

    public BooleanPrefField showPersonalizedAds() {
        // No default annotation in AppPreferences, so this reads false when absent.
        return booleanField("showPersonalizedAds", false);
    }

    public LongPrefField feedbackAskLastDate() {
        // The (long) cast gives longField a long default; timestamps like this one read 0 until
        // first written.
        return longField("feedbackAskLastDate", (long) 0);
    }

    public LongPrefField launchTimes() {
        // Stored as a long, so the matching editor field takes a long value.
        return longField("launchTimes", (long) 0);
    }

    public IntPrefField exchangeCommission() {
        return intField("exchangeCommission", 0);
    }

    public LongPrefField ratesLastUpdated() {
        return longField("ratesLastUpdated", (long) 0);
    }

    public IntPrefField failureUpdateCount() {
        return intField("failureUpdateCount", 0);
    }

    public BooleanPrefField tutorialPassed() {
        return booleanField("tutorialPassed", false);
    }

    public IntPrefField maxCurrenciesInFreeVersion() {
        return intField("maxCurrenciesInFreeVersion", 0);
    }

    public IntPrefField adsYandexRotate() {
        // Default 1 mirrors @DefaultInt(1) in AppPreferences.
        return intField("adsYandexRotate", 1);
    }

    public IntPrefField adsYandexTimeout() {
        // Default 35 mirrors @DefaultInt(35) in AppPreferences.
        return intField("adsYandexTimeout", 35);
    }

    public StringPrefField adsYandexUnits() {
        // The default string is copied from @DefaultString in AppPreferences and must match it
        // exactly.
        return stringField("adsYandexUnits", "R-M-11457900-1");
    }

    public LongPrefField lastPurchaseSyncDate() {
        return longField("lastPurchaseSyncDate", (long) 0);
    }

    public LongPrefField lastPurchaseCheckDate() {
        return longField("lastPurchaseCheckDate", (long) 0);
    }

    public IntPrefField appVersion() {
        // AppParams reads this with getOr(0); 0 means no version has been saved, which it treats
        // as a first run.
        return intField("appVersion", 0);
    }

    public LongPrefField installTime() {
        return longField("installTime", (long) 0);
    }

    public LongPrefField lastLocationDetection() {
        return longField("lastLocationDetection", (long) 0);
    }

    public LongPrefField subscriptionNotifyTime() {
        return longField("subscriptionNotifyTime", (long) 0);
    }

    public LongPrefField lastSettingsChanged() {
        return longField("lastSettingsChanged", (long) 0);
    }

    public LongPrefField remoteConfigLoadedAt() {
        return longField("remoteConfigLoadedAt", (long) 0);
    }

    public StringPrefField iapOffer() {
        // Default "paywall1" mirrors @DefaultString on AppPreferences.iapOffer.
        return stringField("iapOffer", "paywall1");
    }

    /**
     * Each call creates a fresh editor over the same file, so two editors do not share pending
     * changes, and reads do not see an editor's changes until it is applied.
     */
    public AppPreferencesEditor_ edit() {
        return new AppPreferencesEditor_(getSharedPreferences());
    }

    /**
     * Each method returns a field editor typed with this class, so a setter returns the editor and
     * calls chain, for example edit().appVersion().put(42).launchTimes().put(1L).apply().
     */
    public static final class AppPreferencesEditor_
        extends EditorHelper<AppPreferencesEditor_>
    {

        /**
         * Package-private, so editors are obtained only through edit().
         */
        AppPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<AppPreferencesEditor_> availableSources() {
            // Editor fields carry only the key; defaults belong to the reader side.
            return stringField("availableSources");
        }

        public StringPrefEditorField<AppPreferencesEditor_> currencies() {
            return stringField("currencies");
        }

        public StringPrefEditorField<AppPreferencesEditor_> lastEnteredValue() {
            return stringField("lastEnteredValue");
        }

        public StringPrefEditorField<AppPreferencesEditor_> lastEditedCurrency() {
            return stringField("lastEditedCurrency");
        }

        public StringPrefEditorField<AppPreferencesEditor_> lastAutoaddedCurrency() {
            return stringField("lastAutoaddedCurrency");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> isProVersionActive() {
            return booleanField("isProVersionActive");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> isPrevProVersionActive() {
            return booleanField("isPrevProVersionActive");
        }

        public IntPrefEditorField<AppPreferencesEditor_> maxUsedCurrenciesCount() {
            return intField("maxUsedCurrenciesCount");
        }

        public IntPrefEditorField<AppPreferencesEditor_> forceNoPaidVersion() {
            return intField("forceNoPaidVersion");
        }

        public StringPrefEditorField<AppPreferencesEditor_> locationCountry() {
            return stringField("locationCountry");
        }

        public StringPrefEditorField<AppPreferencesEditor_> userCountry() {
            return stringField("userCountry");
        }

        public StringPrefEditorField<AppPreferencesEditor_> loadedLocale() {
            return stringField("loadedLocale");
        }

        public StringPrefEditorField<AppPreferencesEditor_> selectedLocale() {
            return stringField("selectedLocale");
        }

        public StringPrefEditorField<AppPreferencesEditor_> preferredCurrency() {
            return stringField("preferredCurrency");
        }

        public StringPrefEditorField<AppPreferencesEditor_> recentCurrencies() {
            return stringField("recentCurrencies");
        }

        public IntPrefEditorField<AppPreferencesEditor_> preferredSource() {
            // Key string must equal the one used by the preferredSource reader.
            return intField("preferredSource");
        }

        public IntPrefEditorField<AppPreferencesEditor_> metalBase() {
            return intField("metalBase");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> autoUpdate() {
            return booleanField("autoUpdate");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> feedbackDone() {
            return booleanField("feedbackDone");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> feedbackCanceled() {
            return booleanField("feedbackCanceled");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> showMiniChart() {
            return booleanField("showMiniChart");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> showPersonalizedAds() {
            return booleanField("showPersonalizedAds");
        }

        public LongPrefEditorField<AppPreferencesEditor_> feedbackAskLastDate() {
            return longField("feedbackAskLastDate");
        }

        public LongPrefEditorField<AppPreferencesEditor_> launchTimes() {
            // Writing a long here pairs with the long launchTimes reader; a mismatched type would
            // not read back through it.
            return longField("launchTimes");
        }

        public IntPrefEditorField<AppPreferencesEditor_> exchangeCommission() {
            return intField("exchangeCommission");
        }

        public LongPrefEditorField<AppPreferencesEditor_> ratesLastUpdated() {
            return longField("ratesLastUpdated");
        }

        public IntPrefEditorField<AppPreferencesEditor_> failureUpdateCount() {
            return intField("failureUpdateCount");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> tutorialPassed() {
            return booleanField("tutorialPassed");
        }

        public IntPrefEditorField<AppPreferencesEditor_> maxCurrenciesInFreeVersion() {
            return intField("maxCurrenciesInFreeVersion");
        }

        public IntPrefEditorField<AppPreferencesEditor_> adsYandexRotate() {
            return intField("adsYandexRotate");
        }

        public IntPrefEditorField<AppPreferencesEditor_> adsYandexTimeout() {
            return intField("adsYandexTimeout");
        }

        public StringPrefEditorField<AppPreferencesEditor_> adsYandexUnits() {
            return stringField("adsYandexUnits");
        }

        public LongPrefEditorField<AppPreferencesEditor_> lastPurchaseSyncDate() {
            return longField("lastPurchaseSyncDate");
        }

        public LongPrefEditorField<AppPreferencesEditor_> lastPurchaseCheckDate() {
            return longField("lastPurchaseCheckDate");
        }

        public IntPrefEditorField<AppPreferencesEditor_> appVersion() {
            // Writing the current versionCode here makes the next AppParams report appUpdated
            // false and firstRun false.
            return intField("appVersion");
        }

        public LongPrefEditorField<AppPreferencesEditor_> installTime() {
            return longField("installTime");
        }

        public LongPrefEditorField<AppPreferencesEditor_> lastLocationDetection() {
            return longField("lastLocationDetection");
        }

        public LongPrefEditorField<AppPreferencesEditor_> subscriptionNotifyTime() {
            return longField("subscriptionNotifyTime");
        }

        public LongPrefEditorField<AppPreferencesEditor_> lastSettingsChanged() {
            return longField("lastSettingsChanged");
        }

        public LongPrefEditorField<AppPreferencesEditor_> remoteConfigLoadedAt() {
            return longField("remoteConfigLoadedAt");
        }

        public StringPrefEditorField<AppPreferencesEditor_> iapOffer() {
            // The last key; adding a setting means adding a method to AppPreferences, a reader
            // above and an editor method here, all with the same key.
            return stringField("iapOffer");
        }
    }
}
