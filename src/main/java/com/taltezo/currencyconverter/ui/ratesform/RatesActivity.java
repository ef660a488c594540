/*
 * Runs the main conversion screen: it shows the user's selected currencies as a list, converts an
 * amount typed in any row into every other row, and keeps the selection and the last typed amount
 * in preferences. onActivityInit builds the grid, calculator dialog and numpad first, then waits
 * for AppServices. Once AppServices resolves, it stores db and rateCalculatorBuilder, applies
 * settings, builds the list and starts rate checks, then runs postUiInitialize after a delay.
 * While started, EventBus events for rate and mini-history loads refresh the header subtitle and
 * the grid. The adapter's item list is shared and changed in place by recalcRates, updateRates and
 * populateRatesHistory, sometimes off the UI thread, and redraws are then posted back to the UI
 * thread.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kobakei.ratethisapp.Callback;
import com.kobakei.ratethisapp.RateThisApp;
import com.maltaisn.calcdialog.CalcDialog;
import com.maltaisn.calcdialog.CalcNumpadLayout;
import com.maltaisn.calcdialog.CalcSettings;
import com.onehilltech.promises.Promise;
import com.taltezo.currencyconverter.App;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.CountryDetector;
import com.taltezo.currencyconverter.CurrencyFormatter;
import com.taltezo.currencyconverter.CurrencyUtils;
import com.taltezo.currencyconverter.ExchangeGridItemModel;
import com.taltezo.currencyconverter.HttpUtils;
import com.taltezo.currencyconverter.LicensingHelper;
import com.taltezo.currencyconverter.RateCalculator;
import com.taltezo.currencyconverter.RateCalculatorBuilder;
import com.taltezo.currencyconverter.RatePair;
import com.taltezo.currencyconverter.RatesHistoryManager;
import com.taltezo.currencyconverter.SelectedCurrencyManager;
import com.taltezo.currencyconverter.core.iap.IapCore;
import com.taltezo.currencyconverter.core.iap.InAppPurchaseListener;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.data.Currency;
import com.taltezo.currencyconverter.data.RateHistoryItem;
import com.taltezo.currencyconverter.event.AdmobAdsLoadFailedEvent;
import com.taltezo.currencyconverter.event.AdsInitializedEvent;
import com.taltezo.currencyconverter.event.ConsentStatusChangedEvent;
import com.taltezo.currencyconverter.event.CurrencyListAutoUpdatedEvent;
import com.taltezo.currencyconverter.event.LicenseCheckedEvent;
import com.taltezo.currencyconverter.event.MiniHistoryUpdateEndEvent;
import com.taltezo.currencyconverter.event.RatesUpdateEndEvent;
import com.taltezo.currencyconverter.event.RatesUpdateStartEvent;
import com.taltezo.currencyconverter.loader.LoadResult;
import com.taltezo.currencyconverter.log.AppLogger;
import com.taltezo.currencyconverter.ui.AboutDialog;
import com.taltezo.currencyconverter.ui.AutoResizeEditText;
import com.taltezo.currencyconverter.ui.ListAdapterListener;
import com.taltezo.currencyconverter.ui.Numpad;
import com.taltezo.currencyconverter.ui.SimpleItemTouchHelperCallback;
import com.taltezo.currencyconverter.ui.currencyaddform.CurrencyAddActivity_;
import com.taltezo.currencyconverter.ui.historyform.HistoryActivity_;
import com.taltezo.currencyconverter.ui.introform.IntroActivity;
import com.taltezo.currencyconverter.ui.paywall.PaywallActivity;
import com.taltezo.currencyconverter.ui.ratesform.drawer.DrawerItemAction;
import com.taltezo.currencyconverter.ui.settingsform.SettingsActivity_;
import com.taltezo.currencyconverter.utils.AdsHelper;
import com.taltezo.currencyconverter.utils.ConsentHelper;
import com.taltezo.currencyconverter.utils.InAppPurchaseManager;
import com.taltezo.currencyconverter.utils.MonetizationHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Triple;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(resName = "activity_rates")
@OptionsMenu(resName = "rates")
public class RatesActivity extends AppCompatActivity implements
        OnDrawerItemClickListener,
        AskFeedbackBottomSheet.AskFeedbackBottomSheetListener,
        View.OnFocusChangeListener,
        InAppPurchaseListener,
        Numpad.NumpadListener,
        CalcDialog.CalcDialogCallback {

    private static final int CURRENCY_ADD_REQUEST_CODE = 1;
    private static final int INTRO_REQUEST_CODE = 2;

    /**
     * One dialog instance is kept for the whole activity; startCalculator returns early while it
     * is added, and onPause dismisses it.
     */
    CalcDialog calcDialog = new CalcDialog();

    /**
     * Stays null until the AppServices promise in onActivityInit resolves, so code that reads it
     * must run after that callback.
     */
    AppDatabase db;
    RatesListAdapter listAdapter;

    @Pref
    AppPreferences_ prefs;
    /**
     * Created only in the non-pro branch of onActivityInit, on a background thread, and destroyed
     * in onDestroy when set.
     */
    InAppPurchaseManager inAppPurchase;
    @ViewById(resName = "gridWrapper")
    ViewGroup gridWrapper;
    RecyclerView recyclerView;
    /**
     * Also assigned only inside the AppServices callback; applyNewSettings checks it for null, but
     * recalcRates and updateRates use it directly.
     */
    RateCalculatorBuilder rateCalculatorBuilder;
    LeftDrawerLogic leftDrawerLogic;

    Numpad numpad = new Numpad();

    /**
     * Time of the last applyNewSettings call; onResume re-applies settings only when
     * prefs.lastSettingsChanged is newer, and a value of 0 skips that check.
     */
    long lastUpdated = 0;
    /**
     * Set in onCreate and used only by reloadList to log how long the first display took.
     */
    long startTime = 0;

    /**
     * Becomes true in postUiInitialize once ads are initialised; the banner is shown by the event
     * and purchase handlers only after that.
     */
    boolean admobInitialized = false;
    /**
     * Set at the very end of the AppServices callback; until then onResume refreshes the header
     * and returns.
     */
    boolean initializationDone = false;

    /**
     * Holds at most one tracked dialog: each new one replaces the old through dismissAlertDialog,
     * and onStop dismisses it.
     */
    AlertDialog alertDialog = null;
    AppServices appServices;

    LicensingHelper licensingHelper;

    /**
     * Copies chart visibility, preferred source, preferred cross currency and metal unit from
     * preferences into the adapter and the calculator builder, and records the time so onResume
     * can spot later settings changes.
     */
    private void applyNewSettings() {
        lastUpdated = new Date().getTime();

        listAdapter.setMiniChartVisible(prefs.showMiniChart().getOr(true));
        listAdapter.notifyAllItemsChanged();

        if (this.rateCalculatorBuilder != null) {
            this.rateCalculatorBuilder.setPrefferedSource(prefs.preferredSource().getOr(AppConsts.defaultSource));
            this.rateCalculatorBuilder.setPrefferedCross(prefs.preferredCurrency().getOr(AppConsts.usdId));
            this.rateCalculatorBuilder.setMetalUnit(prefs.metalBase().getOr(0));
            // Clearing the cache forces later getForCurrency calls to build calculators with the
            // new source, cross currency and metal unit instead of reusing ones made with the old
            // values.
            this.rateCalculatorBuilder.clearCache();
        }
    }

    /**
     * If in-app billing is available the paywall is opened with reason "drawer"; otherwise a view
     * intent opens the store URL from AppConsts.
     */
    private void buyProVersion() {
        IapCore iapCore = appServices.getIapCore();
        if (iapCore != null && iapCore.isIapAvailable()) {
            AppLogger.trackGuiEvent("purchase", "start");
            Intent i = new Intent(this, PaywallActivity.class);
            i.putExtra("reason", "drawer");
            startActivity(i);
        } else {
            AppLogger.trackGuiEvent("pro_page", "open");
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConsts.googlePlayBuyProUrl));
            startActivity(i);
        }
    }

    /**
     * Any exception from dismiss, such as a dialog whose window is already gone, is swallowed; the
     * field is set to null in every case so the next dialog starts clean.
     */
    private void dismissAlertDialog() {
        if (alertDialog == null) {
            return;
        }

        try {
            alertDialog.dismiss();
        } catch (Throwable e) {
        }

        alertDialog = null;
    }

    /**
     * Integer division truncates to whole days: a load 3 days and 20 hours ago gives 3, so the
     * "older than 3 days" checks elsewhere need at least 4 full days.
     */
    private int getRatesAgeInDays() {
        return (int) ((new Date().getTime() - getRatesLoadDate().getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * A stored value of 0 means no load was recorded; a fixed fallback date is returned then, so
     * the age checks treat the rates as old.
     */
    private Date getRatesLoadDate() {
        long lastLoadDate = prefs.ratesLastUpdated().getOr(0L);
        if (lastLoadDate > 0) {
            return new Date(lastLoadDate);
        } else {
            return new GregorianCalendar(2019, 02, 21).getTime();
        }
    }

    /**
     * Has to run before anything reads listAdapter; onActivityInit calls it before waiting for
     * AppServices, so the adapter exists by the time the list is built.
     */
    private void initGrid() {
        recyclerView = findViewById(AppResourceIds.id.grid);
        recyclerView.setHasFixedSize(true);

        // Initialize list adapter
        listAdapter = new RatesListAdapter(new ListAdapterListener() {
            @Override
            public void onAmountChanged(@Nullable EditText editText, ExchangeGridItemModel item) {
                // The handler receives the adapter's whole list, so every row is recalculated from
                // the edited one.
                RatesActivity.this.onAmountChanged(item, listAdapter.getData());
            }

            @Override
            public void onItemClick(ExchangeGridItemModel item) {
                // Tapping the base row does nothing; any other row opens the history screen for
                // the pair of base row and tapped row.
                if (item == null || item.isBase) {
                    return;
                }

                List<ExchangeGridItemModel> list = listAdapter.list;
                if (list == null || list.size() == 0) {
                    return;
                }

                // Row 0 is always the base currency, and its current text is passed as the history
                // screen's starting amount.
                ExchangeGridItemModel other = listAdapter.list.get(0);
                HistoryActivity_.intent(RatesActivity.this)
                        .leftCurrency(other.currencyId)
                        .rightCurrency(item.currencyId)
                        .initialValue(other.input)
                        .start();
            }

            @Override
            public void onStartDrag() {
            }

            @Override
            public void onEndDrag() {
            }

            @Override
            public void onItemsChanged() {
                // Called after the rows change, for example after a drag or swipe: the new order
                // is saved to preferences and the calculators are rebuilt against the possibly new
                // base row.
                List<ExchangeGridItemModel> list = listAdapter.getData();
                if (list == null) {
                    return;
                }

                saveSelectedCurrencies(list);
                // false means the stored last amount is not re-applied; the rows keep the amounts
                // they already show.
                updateRatesInBackground(false);
            }

            @Override
            public void onItemRemoved(final ExchangeGridItemModel item, int position) {
                // The snackbar's action puts the removed row back through undoItemRemoval, which
                // also saves the restored order.
                Snackbar undoSnack = Snackbar.make(recyclerView, AppResourceIds.string.currency_remove_undo_label, Snackbar.LENGTH_LONG)
                        .setAction(getString(AppResourceIds.string.currency_remove_undo_button), view -> undoItemRemoval(view));

                undoSnack.setActionTextColor(getResources().getColor(AppResourceIds.color.colorAccentLight));
                undoSnack.show();

                if (item != null) {
                    AppLogger.trackGuiEvent("currency_remove", item.currencyId);
                }
            }
        });
        // Stable ids let RecyclerView match rows across the full-list notifications that follow
        // each rate update.
        listAdapter.setHasStableIds(true);
        recyclerView.setAdapter(listAdapter);

        int spaceInDp = getResources().getDimensionPixelSize(AppResourceIds.dimen.rates_list_item_padding);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spaceInDp));

        // Disable predictive item animations
        LinearLayoutManager llm = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recyclerView.setLayoutManager(llm);

        // Disable change animations
        @SuppressWarnings("ConstantConditions")
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // The cast relies on the default item animator being a SimpleItemAnimator; with change
        // animations off, the many notifyItemChanged calls made while typing redraw rows in place
        // without a cross-fade.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) animator;

        simpleItemAnimator.setSupportsChangeAnimations(false);

        // Swipe support
        View swipe_banner = findViewById(AppResourceIds.id.swipe_banner);
        // The callback gets the adapter and the swipe banner view, and the ItemTouchHelper it
        // drives handles drag and swipe on the list.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(listAdapter, swipe_banner);

        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Turns an ordered list of currency ids into grid items, keeping the caller's order and
     * marking the first item as base.
     */
    private List<ExchangeGridItemModel> loadData(AppDatabase db, final List<String> ids) {
        List<ExchangeGridItemModel> list = new ArrayList<>(); // Resulting list

        // A null or empty id list returns an empty list without touching the database.
        if (ids == null || ids.size() == 0) {
            return list;
        }

        // Load currencies by identifiers
        List<Currency> currencies = db.getCurrencyDao().getByIds(ids);

        // Re-sort data according original list of identifiers
        Collections.sort(currencies, new Comparator<Currency>() {
            @Override
            public int compare(Currency a, Currency b) {
                return Integer.valueOf(ids.indexOf(a.id)).compareTo(ids.indexOf(b.id));
            }
        });

        // Loaded once and shared by every row that has no flag or whose flag resource fails to
        // load.
        Drawable flagNone = ContextCompat.getDrawable(this, AppResourceIds.drawable.flag_none);

        for (Currency c : currencies) {
            ExchangeGridItemModel item = new ExchangeGridItemModel();
            item.rowId = c.rowId;
            item.currencyId = c.id;
            item.currencyCode = c.code;
            item.currencyName = c.name;
            item.countryCode = c.countryCode;
            item.countryName = c.countryName;
            item.isBase = false;

            // A flag value of 0 or less means no flag resource; a lookup that throws is logged and
            // also falls back to the blank flag.
            if (c.flag > 0) {
                try {
                    item.flag = ContextCompat.getDrawable(this, c.flag);
                } catch (Throwable e) {
                    AppLogger.error("CurrencyAddActivity.loadGrid", e, "Unable to load flag (%s, %s, %d)", c.id, c.countryName, c.flag);
                    item.flag = flagNone;
                }
            } else {
                item.flag = flagNone;
            }

            list.add(item);
        }

        // Mark first item as base currency
        if (list.size() > 0) {
            list.get(0).isBase = true;
        }

        return list;
    }

    /**
     * Empties the rate source, currency and currency rate tables through their DAOs in that order
     * and returns null.
     */
    private static Promise clearRateData(AppServices appServices) throws Throwable {
        appServices.getDb().getRateSourceDao().clear();
        appServices.getDb().getCurrencyDao().clear();
        appServices.getDb().getCurrencyRateDao().clear();
        return null;
    }

    /**
     * Does nothing before AppServices is available; otherwise it starts a rate load and handles
     * the outcome when the promise resolves.
     */
    private void loadRates() {
        if (appServices == null) {
            return;
        }

        appServices.getRatesLoader().load(this).then(result -> {
            // A partial load is reported the same way as a full failure, through
            // showRatesLoadError with error set; the header is refreshed in every case.
            if (result == LoadResult.FAILURE || result == LoadResult.PARTIALLY) {
                showRatesLoadError(false, true);
            }

            updateHeader();
            return null;
        });
    }

    /**
     * Builds a fresh list of grid items: ids from preferences, filtered to the currencies the
     * enabled rate sources support, loaded from the database, given calculators, then filled with
     * the amounts already shown or the last stored amount.
     */
    private List<ExchangeGridItemModel> makeGridItems() {
        long start = System.nanoTime();

        // Get list of currencies to display
        String currenciesStr = prefs.currencies().getOr(AppConsts.defaultCurrencies);
        // The stored selection is a semicolon-separated list of ids: "A;B;C" gives [A, B, C].
        List<String> currencies = Arrays.asList(currenciesStr.split(";"));
        HashSet<String> curToDisplay = appServices.getRateSourcesManager().getEnabledCurrencies(prefs);

        // Filtering keeps the stored order: with [A, B, C] stored and only A and C enabled, the
        // grid shows A then C.
        List<String> filtered = new ArrayList<>();
        for (String c : currencies) {
            if (curToDisplay.contains(c)) {
                filtered.add(c);
            }
        }

        List<ExchangeGridItemModel> list = loadData(db, filtered);
        updateRates(db, list);

        // Keep entered values
        List<ExchangeGridItemModel> currentList = listAdapter.getData();
        if (currentList != null && currentList.size() > 0) {
            for (ExchangeGridItemModel newItem : list) {
                for (ExchangeGridItemModel curItem : currentList) {
                    if (newItem.currencyId.equals(curItem.currencyId)) {
                        newItem.input = curItem.input;
                        newItem.inputNum = curItem.inputNum;
                    }
                }
            }
        }

        // Restore last entered value and recalculate grid
        restoreLastAmount(list);

        long end = System.nanoTime();
        AppLogger.perf("RatesActivity.reloadList", "display", (end - start) / 1000000);
        return list;
    }

    /**
     * Stores the edited currency and its text first, so a later rebuild through restoreLastAmount
     * converts from the same row and amount, then recalculates the rows and asks for redraws.
     */
    private void onAmountChanged(ExchangeGridItemModel sender, List<ExchangeGridItemModel> list) {
        // Save entered value
        prefs.edit()
                .lastEditedCurrency().put(sender.currencyId)
                .lastEnteredValue().put(sender.input)
                .apply();

        // Recalculate rates
        recalcRates(sender.currencyId, sender.input, list);

        // Update UI
        int idx = 0;

        int curValue = prefs.exchangeCommission().getOr(0);
        boolean showCommission = curValue > 0;

        for (ExchangeGridItemModel item : list) {
            // The edited row is skipped unless a commission is set: its text already matches what
            // was typed, but with a commission its amountDims line changed in recalcRates and
            // needs a redraw.
            if (!sender.currencyId.equals(item.currencyId) || showCommission) {
                notifyItemChangedInUiThread(idx);
            }
            idx++;
        }
    }

    /**
     * Rewrites input, inputNum, showDims and amountDims of every item in place, converting the
     * amount typed in the sender row into each other row through rateCalculatorBuilder.
     */
    private void recalcRates(String senderId, String input, List<ExchangeGridItemModel> list) {
        // Read commission value
        int com = prefs.exchangeCommission().getOr(0);
        // The stored commission is kept in tenths of a percent, as the settings screen writes it:
        // it is clamped to 0..AppConsts.maxExchangeCommission * 10 and read as thousandths, so a
        // stored 25 gives 0.025.
        int applyCom = Math.min(AppConsts.maxExchangeCommission * 10, Math.max(0, com));

        BigDecimal commissionPercent = new BigDecimal(applyCom / 1000.0);
        boolean showCommission = applyCom > 0;

        // Empty or blank input clears every other row; the sender row loses its number, and its
        // text is replaced only when it still had some, so a row that is already empty is left as
        // it is.
        if (input == null || input.trim().length() == 0) {
            // Empty input
            for (int i = 0; i < list.size(); i++) {
                ExchangeGridItemModel item = list.get(i);
                if (!item.currencyId.equals(senderId)) {
                    item.input = "";
                    item.inputNum = null;
                } else {
                    item.inputNum = null;
                    if (item.input != null && item.input.trim().length() > 0) {
                        item.input = input;
                    }
                }

                item.showDims = showCommission;
                item.amountDims = "";
            }

            return;
        }

        // Text that BigDecimal cannot parse, such as "1.2.3", is logged and converted as zero, so
        // the other rows show converted zeros instead of stale amounts.
        BigDecimal baseValue = null;
        try {
            baseValue = new BigDecimal(input);
        } catch (Throwable e) {
            AppLogger.debug("onAmountChanged", "unable to parse " + input, e);
        }
        if (baseValue == null) {
            baseValue = BigDecimal.ZERO;
        }
        // Update amount for each currency
        for (int i = 0; i < list.size(); i++) {
            ExchangeGridItemModel item = list.get(i);

            // Each other row uses a calculator from the sender's currency to its own; when none
            // can be built, the row is blanked rather than keeping an amount from older rates.
            if (!item.currencyId.equals(senderId)) {
                RateCalculator calc = rateCalculatorBuilder.getForCurrency(db, senderId, item.currencyId, true);
                if (calc != null) {
                    BigDecimal converted = calc.exchange(baseValue);
                    item.inputNum = converted;
                    item.input = CurrencyFormatter.format(item.inputNum);
                } else {
                    item.input = "";
                    item.inputNum = null;
                }
            } else {
                // The sender row keeps its typed text and only gets its parsed number.
                item.inputNum = baseValue;

                // The text is replaced only when it differs, so the string object being edited is
                // kept as it is when the values are equal.
                if (!input.equals(item.input)) {
                    item.input = input;
                }
            }

            // Rows flag commission display whenever the clamped commission is above zero; a stored
            // negative value such as -5 clamps to 0 and hides it.
            item.showDims = showCommission;
            if (showCommission) {
                item.amountDims = CurrencyFormatter.formatCommission(item.inputNum, commissionPercent);
            }
        }
    }

    /**
     * Builds the list on the calling thread and posts only the adapter swap, the optional layout
     * animation and the timing logs to the UI thread.
     */
    private void reloadList(final boolean animateRates) {
        final List<ExchangeGridItemModel> list = makeGridItems();

        runOnUiThread(() -> {
            listAdapter.setData(list);

            if (animateRates) {
                // Only callers that pass true, the first load and the load after the intro, play
                // the list's layout animation.
                recyclerView.scheduleLayoutAnimation();
            }

            AppLogger.traceSpeed("load", "ratesShow", (System.nanoTime() - App.startAt) / 1000000);
            AppLogger.debug("reloadList", "Load time: " + (new Date().getTime() - startTime));
        });
    }

    /**
     * Rates count as obsolete after 12 hours, 43,200,000 ms, which still fits in an int.
     */
    private void reloadRatesIfObsolete() {
        Date now = new Date();
        Date loadDate = getRatesLoadDate();
        int twelveHours = 1000 * 60 * 60 * 12;
        if (now.getTime() - loadDate.getTime() > twelveHours) {
            // Without a network no load is attempted; showRatesLoadError is called with noNetwork,
            // and it only shows a message once the rates are more than 3 days old.
            if (!HttpUtils.isNetworkAvailable(this)) {
                showRatesLoadError(true, false);
            } else {
                loadRates();
            }
        }
    }

    /**
     * Both the stored currency id and the stored amount must be non-empty; otherwise the list is
     * left unchanged.
     */
    private void restoreLastAmount(List<ExchangeGridItemModel> list) {
        String lastEditedCurrencyId = prefs.lastEditedCurrency().getOr(null);
        String lastEnteredValue = prefs.lastEnteredValue().getOr(null);

        if (!TextUtils.isEmpty(lastEditedCurrencyId) && !TextUtils.isEmpty(lastEnteredValue)) {
            recalcRates(lastEditedCurrencyId, lastEnteredValue, list);
        }
    }

    /**
     * Writes the current row order back as a semicolon-separated id string: rows A, B, C give
     * "A;B;C", and an empty list stores an empty string.
     */
    private void saveSelectedCurrencies(List<ExchangeGridItemModel> list) {
        StringBuilder sb = new StringBuilder();
        for (ExchangeGridItemModel item : list) {
            if (sb.length() != 0) {
                sb.append(";");
            }

            sb.append(item.currencyId);
        }

        prefs.edit().currencies().put(sb.toString())
                .apply();
    }

    /**
     * Keeps the highest number of rows ever shown, never lowering it; addCurrency uses this value
     * as the free-version limit when it is above the configured one.
     */
    private void saveUsedCurrenciesCount() {
        int count = Math.max(listAdapter.getItemCount(), prefs.maxUsedCurrenciesCount().getOr(0));
        prefs.edit().maxUsedCurrenciesCount().put(count).apply();
    }

    /**
     * Opens a mailto: intent with the feedback address and an encoded subject.
     */
    private void sendFeedback() {
        String uriText = "mailto:" + getString(AppResourceIds.string.feedback_email) +
                "?subject=" + Uri.encode(getString(AppResourceIds.string.feedback_subject));

        Intent feedbackEmail = new Intent(Intent.ACTION_SENDTO);
        feedbackEmail.setData(Uri.parse(uriText));
        // When no app can handle the intent, startActivity throws; the error is logged and a
        // dialog explains that feedback could not be sent.
        try {
            startActivity(feedbackEmail);
        } catch (Throwable e) {
            AppLogger.error("sendFeedback", e, "");

            dismissAlertDialog();
            alertDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(AppResourceIds.string.feedback_send_error))
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    })
                    .create();
            alertDialog.show();
        }
    }

    /**
     * The first call stores the current time as the last ask date, so the mute period starts from
     * the first check rather than from zero.
     */
    private boolean shouldAskFeedback() {
        long askLastDate = prefs.feedbackAskLastDate().getOr(0L);
        if (askLastDate == 0) {
            askLastDate = new Date().getTime();
            prefs.feedbackAskLastDate().put(askLastDate);
        }

        // The prompt needs feedback neither canceled nor done, enough launches, and the mute
        // period passed since the last ask; the period is stored in seconds and multiplied by
        // 1000L to compare with milliseconds.
        boolean result = !prefs.feedbackCanceled().getOr(false)
                && !prefs.feedbackDone().getOr(false)
                && prefs.launchTimes().getOr(0L) >= AppConsts.launchTimesToShowFeedback
                && new Date().getTime() > askLastDate + AppConsts.feedbackRequestMutePeriodInSeconds * 1000L;

        return result;
    }

    /**
     * Ads are paused while the About dialog is open, and the dialog's dismiss callback resumes
     * them.
     */
    private void showAbout() {
        AdsHelper.INSTANCE.getAdsProvider().onActivityPaused(this);
        AboutDialog.show(this, dialog -> AdsHelper.INSTANCE.getAdsProvider().onActivityResumed(RatesActivity.this));
    }

    private void showFeedbackActivity() {
        AppLogger.trackGuiEvent("feedback", "send");
        sendFeedback();
    }

    /**
     * The adapter returns the restored row's position, the list scrolls there, and the order is
     * saved again so preferences match the screen.
     */
    private void undoItemRemoval(View view) {
        int position = listAdapter.undoRemove();
        recyclerView.scrollToPosition(position);

        // Save updated currencies
        List<ExchangeGridItemModel> list = listAdapter.getData();
        if (list != null) {
            saveSelectedCurrencies(list);
        }
    }

    /**
     * Called after a rate update ends: the cache is dropped so new calculators use the fresh
     * rates, and with force set the last amount is recalculated.
     */
    private void updateGridAfterRatesUpdated() {
        rateCalculatorBuilder.clearCache();
        updateHeader();
        updateRatesInBackground(true);
    }

    /**
     * Because && binds tighter than ||, the wait message shows when either the rates loader or the
     * history loader is loading; otherwise the subtitle gives the rates date.
     */
    private void updateHeader() {
        if (appServices != null
                && appServices.getRatesLoader() != null
                && appServices.getRatesLoader().isLoading()
                || appServices != null
                && appServices.getHistoryLoader() != null
                && appServices.getHistoryLoader().isLoading()) {
            setSubtitleInUiThread(getString(AppResourceIds.string.update_rates_wait_message), false);
            return;
        }

        Date loadDate = getRatesLoadDate();
        String message = String.format(Locale.getDefault(), getString(AppResourceIds.string.update_rates_date), CurrencyUtils.formatActualDate(this, loadDate));
        // The subtitle turns into the red warning form once the rates are more than 3 full days
        // old.
        setSubtitleInUiThread(message, getRatesAgeInDays() > 3);
    }

    /**
     * Gives each item a calculator: the base row converts into the second row's currency, each
     * other row converts into the base currency, and chart data is then filled with a download
     * requested.
     */
    private void updateRates(AppDatabase db, List<ExchangeGridItemModel> list) {
        // Get rates for base currency
        if (list.size() > 1) {
            list.get(0).rateCalculator = rateCalculatorBuilder.getForCurrency(db, list.get(0).currencyId, list.get(1).currencyId, true);

            // Get rates for other currencies
            for (int i = 1; i < list.size(); i++) {
                ExchangeGridItemModel other = list.get(i);
                other.rateCalculator = rateCalculatorBuilder.getForCurrency(db, other.currencyId, list.get(0).currencyId, true);
            }

            populateRatesHistory(list, true, false);
        } else {
            // A single row gets no calculator, and no chart data is filled because there is no
            // pair to show.
            if (list.size() > 0) {
                list.get(0).rateCalculator = null;
            }
        }
    }

    /**
     * Fills each item's chartData from stored mini-history for the pairs the grid forms with the
     * base row; download asks for obsolete history to be fetched, and isUpdate stamps each item's
     * animationStart with the current time.
     */
    protected void populateRatesHistory(List<ExchangeGridItemModel> list, boolean download, boolean isUpdate) {
        List<Triple<String, String, List<RateHistoryItem>>> history;

        List<RatePair> pairs = RatesHistoryManager.INSTANCE.makeGridRatesPair(list);
        // With no pairs, such as a one-row grid, nothing is read and the items' chartData is left
        // as it was.
        if (pairs.isEmpty()) {
            return;
        }

        history = RatesHistoryManager.INSTANCE.getMiniHistory(
                appServices,
                pairs,
                prefs.preferredSource().getOr(AppConsts.defaultSource),
                prefs.preferredCurrency().getOr(AppConsts.usdId));

        for (ExchangeGridItemModel item : list) {
            // Every row's chart is built against the base row's currency, list.get(0).
            item.chartData = RatesHistoryManager.INSTANCE.ratesToChartData(list.get(0).currencyId, item.currencyId, history, true);
            if (isUpdate) {
                item.animationStart = new Date().getTime();
            }
        }

        // Callers that react to a finished download pass false, so handling the new data does not
        // start another download.
        if (!download) {
            return;
        }

        RatesHistoryManager.INSTANCE.reloadObsoleteMiniHistory(getApplicationContext(), appServices, pairs,
                prefs.preferredSource().getOr(AppConsts.defaultSource),
                prefs.preferredCurrency().getOr(AppConsts.usdId));

        // Refreshes the subtitle so a history load that has just started shows the wait message.
        updateHeader();
    }

    /**
     * Runs on a background thread: it clears the stored mini-history and then asks for the grid's
     * pairs to be downloaded again.
     */
    @Background
    protected void forceToDownloadRatesHistory(List<ExchangeGridItemModel> list) {
        if (this.appServices == null) {
            return;
        }

        RatesHistoryManager.INSTANCE.clearMiniHistory(appServices);
        final List<RatePair> pairs = RatesHistoryManager.INSTANCE.makeGridRatesPair(list);
        RatesHistoryManager.INSTANCE.reloadObsoleteMiniHistory(getApplicationContext(), appServices, pairs,
                prefs.preferredSource().getOr(AppConsts.defaultSource),
                prefs.preferredCurrency().getOr(AppConsts.usdId));
    }

    /**
     * The ask date is reset when the sheet is shown, so the mute period starts again from this
     * ask; a failure to show the sheet is only logged.
     */
    protected void askFeedbackIfNeed() {
        if (shouldAskFeedback()) {
            try {
                AskFeedbackBottomSheet fragment = new AskFeedbackBottomSheet();
                fragment.show(getSupportFragmentManager());

                prefs.feedbackAskLastDate().put(new Date().getTime());
            } catch (Throwable e) {
                AppLogger.warn("onActivityInit", e, "trying to show AskFeedbackBottomSheet");
            }
        }
    }

    void showCurrencyLimitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(AppResourceIds.string.currency_limit_message)
                .setPositiveButton(getString(AppResourceIds.string.get_pro_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * OK opens the feedback mail, and Cancel marks feedback as canceled so shouldAskFeedback stops
     * asking.
     */
    void showSendFeedbackDialog() {
        new AlertDialog.Builder(this)
                .setMessage(AppResourceIds.string.feedback_ask_send)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showFeedbackActivity();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.feedbackCanceled().put(true);
                    }
                })
                .show();
    }

    // OPTIONS MENU
    @OptionsItem(resName = "menu_add")
    void addCurrency() {
        // The limit is the configured free limit, default 20, or the most rows ever used,
        // whichever is larger: with 20 configured and 25 used before, the limit is 25.
        int maxCurrenciesInFreeVersion = Math.max(prefs.maxCurrenciesInFreeVersion().getOr(20), prefs.maxUsedCurrenciesCount().getOr(0));
        int currentCurrencies = listAdapter.getItemCount();
        boolean fullVersion = MonetizationHelper.INSTANCE.isFullVersion(this);

        // Adding one more row must stay within the limit; with 25 rows and a limit of 25, 26
        // exceeds it and the paywall offer appears instead of the add screen.
        if (!fullVersion && currentCurrencies + 1 > maxCurrenciesInFreeVersion) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage(getString(AppResourceIds.string.max_items_added));
            ab.setCancelable(true);
            ab.setPositiveButton(AppResourceIds.string.yes, (dialog, which) -> {
                AppLogger.trackGuiEvent("paywall_on_max_items", "yes");
                Intent i = new Intent(RatesActivity.this, PaywallActivity.class);
                i.putExtra("reason", "max_items");
                startActivity(i);
                dialog.dismiss();
            });
            ab.setNegativeButton(AppResourceIds.string.no, (dialog, which) -> AppLogger.trackGuiEvent("paywall_on_max_items", "no"));
            ab.show();
        } else {
            // The chosen id comes back through onCurrencyAddResult under
            // CURRENCY_ADD_REQUEST_CODE.
            CurrencyAddActivity_.intent(this).startForResult(CURRENCY_ADD_REQUEST_CODE);
        }
    }

    /**
     * The reload menu item starts a rate load and, on a background thread, a fresh mini-history
     * download for the rows currently shown.
     */
    @OptionsItem(resName = "menu_reload")
    void reloadRates() {
        loadRates();
        forceToDownloadRatesHistory(listAdapter.getData());
    }

    @Override
    public void afterNumpadShowAnimation() {
        // The grid's bottom margin is set to the numpad height after it slides in, so the last
        // rows can scroll above it; the margin is reset to zero before it hides.
        ViewGroup.LayoutParams params = gridWrapper.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)params;
            marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, numpad.getHeight());

            gridWrapper.requestLayout();
        }
    }

    @Override
    public void beforeNumpadHideAnimation() {
        ViewGroup.LayoutParams params = gridWrapper.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)params;
            marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, 0);

            gridWrapper.requestLayout();
        }
    }

    @Override
    public void hideNumpad() {
        numpad.hide();
    }

    public void hideSoftKeyboard() {
        numpad.hide();
    }

    /**
     * Runs on a background thread and passes this activity to the manager's init.
     */
    @Background
    protected void initOldInAppPurchaseManager() {
        inAppPurchase = new InAppPurchaseManager();
        inAppPurchase.init(getApplicationContext(), this);
    }

    /**
     * Called when the intro returns, whatever its result: settings chosen there are applied before
     * the list is rebuilt.
     */
    @OnActivityResult(INTRO_REQUEST_CODE)
    void afterIntro(int resultCode, Intent data) {
        applyNewSettings();
        loadRatesListDelayedWithAnimation();
    }

    /**
     * Posted to the UI thread after 100 ms; reloadList then builds the list there and shows it
     * with the layout animation.
     */
    @UiThread(delay = 100)
    protected void loadRatesListDelayedWithAnimation() {
        reloadList(true);
    }

    @UiThread
    protected void notifyAllItemsRatesChangedInUiThread() {
        listAdapter.notifyAllItemsChanged();
    }

    @UiThread
    protected void notifyItemChangedInUiThread(int index) {
        listAdapter.notifyItemChanged(index);
    }

    /**
     * Runs once the layout is set: it builds the toolbar, drawer, grid, calculator settings and
     * numpad right away, and the work that needs AppServices waits in the promise callback below.
     */
    @AfterViews
    protected void onActivityInit() {
        long start = System.nanoTime();
        AppLogger.debug("RatesActivity:onActivityInit", "start");

        setSupportActionBar(findViewById(AppResourceIds.id.toolbar));

        // Init left drawer
        ActionBar ab = getSupportActionBar();
       ab.setDisplayHomeAsUpEnabled(true);
       ab.setHomeButtonEnabled(true);

        leftDrawerLogic = new LeftDrawerLogic(this);
        leftDrawerLogic.init();
        leftDrawerLogic.syncSourcesCheckedState();

        // Each init counts one launch; shouldAskFeedback compares this count with
        // AppConsts.launchTimesToShowFeedback.
        prefs.launchTimes().put(prefs.launchTimes().getOr(0L) + 1);

        // Reserve banner space or hide banner
        if (MonetizationHelper.INSTANCE.needToShowBanner(this) && !AppConsts.proVersion) {
            AdsHelper.INSTANCE.reserveBannerSpace(this);
        } else {
            AdsHelper.INSTANCE.hideBanner(this, true);
        }

        initGrid();

        // The calculator dialog shows the expression and an answer button, uses the calculator key
        // layout, hides the sign button and shows no zero when empty.
        CalcSettings settings = calcDialog.getSettings();
        settings.setAnswerBtnShown(true);
        settings.setExpressionShown(true);
        settings.setNumpadLayout(CalcNumpadLayout.CALCULATOR);
        settings.setSignBtnShown(false);
        settings.setZeroShownWhenNoValue(false);

        // Initialize numpad
        View rootView = findViewById(AppResourceIds.id.numpadWrapper);
        ViewGroup numpadHost = findViewById(AppResourceIds.id.numpad_parent);
        numpad.bind(rootView, numpadHost, this);

        // Default locale parameters for analytics are best effort, and any failure is ignored.
        try {
            final Bundle params = new Bundle();
            params.putString("locale", Locale.getDefault().toString());
            FirebaseAnalytics.getInstance(this).setDefaultEventParameters(params);
        } catch (Throwable e) {
        }

        AppLogger.debug("RatesActivity:onActivityInit", "before AppServices.get");
        AppLogger.debug("RatesActivity:onActivityInit", "tutorialPassed: " + prefs.tutorialPassed().getOr(false)
                + "\r\nisProVersionActive: " + prefs.isProVersionActive().getOr(false)
                + "\r\nisPrevProVersionActive: " + prefs.isPrevProVersionActive().getOr(false));

        // Everything below needs services, so it runs in the promise callback; the order matters
        // because applyNewSettings and reloadList use rateCalculatorBuilder and db set just before
        // them.
        AppServices.get().then(appServices -> {
            AppLogger.debug("RatesActivity:onActivityInit", "into AppServices.get");

            this.appServices = appServices;

            IapCore iapCore = appServices.getIapCore();
            if (iapCore != null) {
                // Listener first, then init, so state changes raised during init reach
                // onPurchaseStateChanged.
                iapCore.setListener(RatesActivity.this);
                iapCore.init(getApplicationContext());
            }

            // Show demo?
            if (!prefs.tutorialPassed().getOr(false) || AppConsts.forceIntro) {
                showIntro();
            }

            rateCalculatorBuilder = appServices.getRateBuilder();
            db = appServices.getDb();

            // Can start a rate load, or show the no-network warning, before the list is built from
            // rates already stored.
            reloadRatesIfObsolete();

            applyNewSettings();
            reloadList(true);
            saveUsedCurrenciesCount();
            // Focus moves to the first amount field one second later, once the rows have been laid
            // out.
            setFocusOnFirstCurrencyInUiThread();
            updateHeader();

            // The pro build checks its license later in postUiInitialize; other builds start the
            // purchase manager on a background thread.
            if (AppConsts.proVersion) {
                licensingHelper = new LicensingHelper(this);
            } else {
                initOldInAppPurchaseManager();
            }

            if (MonetizationHelper.INSTANCE.needToShowBanner(this)) {
                long adsConsentStart = new Date().getTime();

                ConsentHelper.INSTANCE.checkAdsConsentStatus(this);
                AppLogger.traceSpeed("onActivityInit", "checkAdsConsentStatus", new Date().getTime() - adsConsentStart);
            }

            // Posted with a 500 ms delay so the remaining setup runs after the first list has been
            // shown.
            postUiInitialize();

            // Set last, so onResume does no settings reload or obsolete-rates check until the
            // setup above has run.
            initializationDone = true;
            return null;
        });

        long end = System.nanoTime();
        AppLogger.perf("RatesActivity:init", "init", (end - start) / 1000000);

        if (AppConsts.traceAppStartup) {
            Debug.stopMethodTracing();
        }

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new RatesFormFragmentLifecycleCallbacks(this),
                false
        );
    }

    /**
     * Sticky, so a failure posted before this activity registered is still delivered on register;
     * the banner is hidden and ads are initialised again with true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAdmobAdsLoadFailedEvent(AdmobAdsLoadFailedEvent event) {
        AdsHelper.INSTANCE.hideBanner(this, false);
        AdsHelper.INSTANCE.initAds(this, true);
    }

    /**
     * The banner is shown only when ads were initialised here and the monetization rules still
     * want one; otherwise it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsInitialized(AdsInitializedEvent event) {
        if (admobInitialized && MonetizationHelper.INSTANCE.needToShowBanner(this)) {
            AdsHelper.INSTANCE.showBanner(this, false);
        } else {
            AdsHelper.INSTANCE.hideBanner(this, true);
        }
    }

    @Override
    public void onAskFeedbackBottomSheetLaterClick() {
        AppLogger.trackEvent("feedback_later", "1");
    }

    @Override
    public void onAskFeedbackBottomSheetNoAskClick() {
        AppLogger.trackEvent("feedback_cancel", "1");
        prefs.feedbackCanceled().put(true);
    }

    @Override
    public void onAskFeedbackBottomSheetNoClick() {
        AppLogger.trackEvent("feedback_no", "1");
        showSendFeedbackDialog();
    }

    @Override
    public void onAskFeedbackBottomSheetYesClick() {
        AppLogger.trackEvent("feedback_yes", "1");
        RateThisApp.getInstance(RatesActivity.this).showRateDialogIfNeeded(true);
    }

    /**
     * Back closes the drawer first, then hides the numpad, and only then falls through to the
     * default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (leftDrawerLogic.isDrawerOpened()) {
            leftDrawerLogic.closeDrawer();
        } else if (numpad.isVisible()) {
            numpad.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle needs the new configuration to redraw its icon; onPostCreate syncs it
        // in the same way, which relies on leftDrawerLogic having been created in onActivityInit.
        leftDrawerLogic.getDrawerToggel().onConfigurationChanged(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsentStatusChangedEvent(ConsentStatusChangedEvent event) {
        if (admobInitialized && MonetizationHelper.INSTANCE.needToShowBanner(this)) {
            AdsHelper.INSTANCE.showBanner(this, true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks the start of the screen for the load-time log in reloadList.
        startTime = new Date().getTime();

        long start = System.nanoTime();
        super.onCreate(savedInstanceState);
        CountryDetector.detect(this);
        long end = System.nanoTime();

        AppLogger.perf("RatesActivity:onCreate", "create", (end - start) / 1000000);
    }

    @OnActivityResult(CURRENCY_ADD_REQUEST_CODE)
    void onCurrencyAddResult(int resultCode, Intent data) {
        // A canceled result, missing data or an empty id is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        String currencyID = data.getStringExtra("ID");
        if (TextUtils.isEmpty(currencyID)) {
            return;
        }

        AppLogger.trackGuiEvent("currency_add", currencyID);

        // In non-pro builds with a positive list limit, a full selection shows the limit dialog
        // and the id is not added.
        if (!AppConsts.proVersion && AppConsts.currencyListLimit > 0 && SelectedCurrencyManager.getSelectedCurrenciesCount(prefs) >= AppConsts.currencyListLimit) {
            showCurrencyLimitDialog();
            return;
        }

        // The list is rebuilt and the usage count updated only when SelectedCurrencyManager
        // reports the id was added.
        if (SelectedCurrencyManager.addCurrency(prefs, currencyID, Integer.MAX_VALUE, true)) {
            reloadList(false);
            saveUsedCurrenciesCount();
        }

        // The scroll runs 500 ms later, because reloadList posts the new data to the UI thread and
        // the row is not in the adapter until then.
        scrollGridToCurrencyWithDelay(currencyID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencyListAutoUpdated(CurrencyListAutoUpdatedEvent event) {
        // An automatic update of the currency list rebuilds the grid without animation.
        reloadList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (inAppPurchase != null) {
            inAppPurchase.destroy();
        }
    }

    /**
     * Runs the picked LeftDrawerLogic action. Other action ids do nothing.
     */
    @Override
    public void onDrawerItemClick(DrawerItemAction action) {
        if (action == null) {
            return;
        }

        switch (action.getAction()) {
            case LeftDrawerLogic.ACTION_ID_SETTINGS:
                SettingsActivity_.intent(this).start();
                break;
            case LeftDrawerLogic.ACTION_ID_GET_PRO:
                buyProVersion();
                break;
            case LeftDrawerLogic.ACTION_ID_SHOW_INTRO:
                startActivity(new Intent(getBaseContext(), IntroActivity.class));
                break;
            case LeftDrawerLogic.ACTION_ID_FEEDBACK:
                showFeedbackActivity();
                break;
            // Ads are paused before the rate dialog is shown.
            case LeftDrawerLogic.ACTION_ID_RATE_THIS:
                AdsHelper.INSTANCE.getAdsProvider().onActivityPaused(this);
                RateThisApp.getInstance(RatesActivity.this).showRateDialogIfNeeded(true);
                break;
            case LeftDrawerLogic.ACTION_ID_ABOUT:
                showAbout();
                break;
            default:
                break;
        }
    }

    public void onDrawerClosed() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the amount fields react: the system keyboard is hidden and the in-app numpad is
        // shown on focus instead.
        if (v instanceof AutoResizeEditText) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null, and the resulting exception is swallowed with
                // the others.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Throwable e) {
            }

            if (hasFocus && !numpad.isVisible()) {
                numpad.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer and is consumed; it is ignored until
        // leftDrawerLogic exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && leftDrawerLogic != null) {
            if (leftDrawerLogic.isDrawerOpened()) {
                leftDrawerLogic.closeDrawer();
            } else {
                leftDrawerLogic.openDrawer();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseChecked(LicenseCheckedEvent event) {
        // License results are only tracked as analytics events here; the screen does not change.
        if (event.success) {
            AppLogger.trackGuiEvent("lic", "yes");
        } else {
            if (event.needRetry) {
                AppLogger.trackGuiEvent("lic", "retry");
            } else {
                AppLogger.trackGuiEvent("lic", "no");
            }
        }
    }

    /**
     * Asks whether to manage the subscription; Yes opens the given URI, but with a null URI it
     * only logs the choice and returns without dismissing.
     */
    @Override
    public void onNotifySubscriptions(@Nullable final Uri uri) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(getString(AppResourceIds.string.trial_about_to_end));
        ab.setCancelable(true);
        ab.setPositiveButton(AppResourceIds.string.yes, (dialog, which) -> {
            AppLogger.trackGuiEvent("trial_end_manage", "yes");
            if (uri == null) {
                return;
            }

            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

            dialog.dismiss();
        });
        ab.setNegativeButton(AppResourceIds.string.no, (dialog, which) -> AppLogger.trackGuiEvent("trial_end_manage", "no"));
        ab.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first; everything else goes to the default
        // handling.
        if (leftDrawerLogic.getDrawerToggel().onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The calculator dialog is dismissed when the activity pauses, so it is not left attached
        // while the screen is away.
        if (calcDialog.isAdded()) {
            calcDialog.dismiss();
        }

        AdsHelper.INSTANCE.getAdsProvider().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        leftDrawerLogic.getDrawerToggel().syncState();
    }

    /**
     * Purchase callbacks can arrive after the activity is closing, so they are ignored then.
     */
    @Override
    public void onPurchaseStateChanged() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // A full version hides the banner and the Get Pro drawer item; otherwise the item returns,
        // and the banner is shown only if ads were already initialised.
        boolean fullVersion = MonetizationHelper.INSTANCE.isFullVersion(this);

        if (fullVersion) {
            AdsHelper.INSTANCE.hideBanner(this, true);
            leftDrawerLogic.setItemVisibility(LeftDrawerLogic.ACTION_ID_GET_PRO, false);
        } else {
            if (admobInitialized) {
                AdsHelper.INSTANCE.showBanner(this, false);
            }

            leftDrawerLogic.setItemVisibility(LeftDrawerLogic.ACTION_ID_GET_PRO, true);
        }
    }

    /**
     * Delivered on a background thread, so the chart data is rebuilt off the UI thread without
     * asking for another download, and only the redraw is posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRatesHistoryDownloaded(MiniHistoryUpdateEndEvent event) {
        updateHeader();
        if (event.success) {
            populateRatesHistory(listAdapter.getData(), false, true);
            notifyAllItemsRatesChangedInUiThread();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRatesUpdateEndEvent(RatesUpdateEndEvent event) {
        // Drops cached calculators, refreshes the header and recalculates the rows with the new
        // rates.
        updateGridAfterRatesUpdated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRatesUpdateStartEvent(RatesUpdateStartEvent event) {
        updateHeader();
    }

    /**
     * The header is refreshed on every resume; settings and obsolete rates are checked only after
     * setup is done.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateHeader();

        if (!initializationDone || appServices == null) {
            return;
        }

        // A settings change saved after the last apply, for example on the settings screen,
        // triggers a re-apply and a rebuild without animation.
        if (lastUpdated > 0 && prefs.lastSettingsChanged().getOr(0L) > lastUpdated) {
            applyNewSettings();
            reloadList(false);
        }

        AdsHelper.INSTANCE.getAdsProvider().onActivityResumed(this);
        reloadRatesIfObsolete();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits event delivery to the time the
        // activity is started.
        EventBus.getDefault().register(this);

        // The purchase listener is attached again on each start, since onStop removes it.
        if (appServices != null) {
            IapCore iapCore = appServices.getIapCore();
            if (iapCore != null) {
                iapCore.setListener(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Any open tracked dialog is closed when the activity stops.
        dismissAlertDialog();

        EventBus.getDefault().unregister(this);

        if (appServices != null) {
            IapCore iapCore = appServices.getIapCore();
            if (iapCore != null) {
                iapCore.removeListener(this);
            }
        }
    }

    @Override
    public void onValueEntered(int requestId, @Nullable BigDecimal value) {
        // A null value from the calculator clears the numpad field; any other value is formatted
        // the same way as converted amounts.
        String str = value != null
                ? CurrencyFormatter.format(value)
                : "";
        numpad.setValue(str);
        // Resumes the ads that startCalculator paused before showing the calculator.
        AdsHelper.INSTANCE.getAdsProvider().onActivityResumed(this);
    }

    @UiThread(delay = 500)
    protected void postUiInitialize() {
        // Reload mini-history if obsolete
        AppLogger.debug("postUiInitialize", "step1");
        // Asks for obsolete mini-history of the grid's pairs using the preferred source and cross
        // currency, since the first list build has been posted by now.
        RatesHistoryManager.INSTANCE.reloadObsoleteMiniHistory(getApplicationContext(), appServices, RatesHistoryManager.INSTANCE.makeGridRatesPair(listAdapter.getData()),
                prefs.preferredSource().getOr(AppConsts.defaultSource),
                prefs.preferredCurrency().getOr(AppConsts.usdId));

        // Validate license
        AppLogger.debug("postUiInitialize", "step2");
        // The license check runs only in the pro build and only when the helper was created in
        // onActivityInit.
        if (AppConsts.proVersion && licensingHelper != null) {
            licensingHelper.doCheck();
        }

        // Set rate app dialog callback
        AppLogger.debug("postUiInitialize", "step3");
        // The rate dialog's Yes marks feedback done and No marks it canceled, so shouldAskFeedback
        // stops asking in both cases; Later changes nothing.
        RateThisApp.getInstance(this).setCallback(new Callback() {
            @Override
            public void onYesClicked() {
                prefs.feedbackDone().put(true);
            }

            @Override
            public void onNoClicked() {
                prefs.feedbackCanceled().put(true);
            }

            @Override
            public void onLaterClicked() {

            }
        });

        AppLogger.debug("postUiInitialize", "step4");
        // The numpad opens on its own once setup is done.
        numpad.show();

        AppLogger.debug("postUiInitialize", "step5");
        if (MonetizationHelper.INSTANCE.needToShowBanner(this)) {
            long start = new Date().getTime();
            Locale locale = Locale.getDefault();
            // Ads are initialised only when a banner is needed, passing whether the default
            // locale's country is "RU", and admobInitialized then lets the event handlers show the
            // banner.
            AdsHelper.INSTANCE.initAds(this, locale != null && "RU".equals(locale.getCountry()));
            admobInitialized = true;
            AppLogger.traceSpeed("postUiInitialize", "initAds", new Date().getTime() - start);
        }

        AppLogger.debug("postUiInitialize", "step6");
        // Feedback is asked last, after ads and the rate dialog callback are set up.
        this.askFeedbackIfNeed();

        AppLogger.debug("postUiInitialize", "step7");
    }

    @UiThread(delay = 500)
    protected void scrollGridToCurrencyWithDelay(String currencyID) {
        // Scrolls to the first row whose id matches; when no row matches nothing happens.
        List<ExchangeGridItemModel> items = listAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (currencyID.equals(items.get(i).currencyId)) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    @UiThread(delay = 1000)
    protected void setFocusOnFirstCurrencyInUiThread() {
        // Runs one second after setup; the first row's view holder can still be missing then, and
        // in that case no focus is requested.
        if (listAdapter.getItemCount() == 0) {
            return;
        }

        try {
            // Focusing the amount field goes through onFocusChange, which hides the system
            // keyboard and shows the numpad.
            RatesListAdapter.ItemViewHolder vh = (RatesListAdapter.ItemViewHolder) recyclerView.findViewHolderForLayoutPosition(0);
            if (vh == null) {
                return;
            }

            View input = vh.amountEdit;
            if (input == null) {
                return;
            }

            input.requestFocus();
        } catch (Throwable e) {
            AppLogger.warn("setFocusOnFirstCurrencyInUiThread", e, "");
        }
    }

    /**
     * warning shows the subtitle in red through HTML instead of plain text.
     */
    @UiThread
    protected void setSubtitleInUiThread(String subtitle, boolean warning) {
        ActionBar ab = this.getSupportActionBar();
        if (warning) {
            ab.setSubtitle(Html.fromHtml("<font color='#FF4444'>" + subtitle + "</font>"));
        } else {
            ab.setSubtitle(subtitle);
        }
    }

    /**
     * Shows the calculator seeded with the given amount; a second call while it is added is
     * ignored, and unparsable or empty text starts it with no value.
     */
    @Override
    public void startCalculator(String inputValue) {
        if (calcDialog.isAdded()) {
            return;
        }

        BigDecimal value = null;
        if (inputValue != null && inputValue.length() > 0) {
            try {
                value = new BigDecimal(inputValue);
            } catch (Throwable e) {
                AppLogger.debug("onAmountChanged", "unable to parse " + inputValue, e);
            }
        }

        // Ads are paused while the calculator is open, and onValueEntered resumes them.
        AdsHelper.INSTANCE.getAdsProvider().onActivityPaused(this);

        calcDialog.getSettings().setInitialValue(value);

        FragmentManager fm = this.getSupportFragmentManager();
        calcDialog.show(fm, "calc_dialog");
    }

    /**
     * Runs on a background thread: calculators and charts for the current adapter list are rebuilt
     * in place, then a full redraw is posted to the UI thread.
     */
    @Background(delay = 1)
    protected void updateRatesInBackground(boolean force) {
        List<ExchangeGridItemModel> list = listAdapter.getData();
        updateRates(db, list);

        // With force set, the stored last amount is converted again so the rows reflect the new
        // rates.
        if (force) {
            restoreLastAmount(list);
        }

        notifyAllItemsRatesChangedInUiThread();
    }

    @UiThread
    protected void showIntro() {
        // Started for a result so afterIntro can apply the intro's settings when it returns.
        startActivityForResult(new Intent(getBaseContext(), IntroActivity.class), INTRO_REQUEST_CODE);
    }

    /**
     * Shows at most one load warning and skips it while the activity is finishing; any failure
     * while building it is logged.
     */
    @UiThread
    protected void showRatesLoadError(boolean noNetwork, boolean error) {
        // Validate condition to show dialog
        try {
            if (this.isFinishing()) {
                return;
            }

            String msgText = null;
            int days = getRatesAgeInDays();
            // A missing network alone warns only when the rates are more than 3 days old; a failed
            // load always warns, wording the message by whether a network is available now.
            if (noNetwork) {
                AppLogger.warn("showRatesLoadError", null, "noNetwork: " + days);
                if (days > 3) {
                    // Show dialog only if rates actual date is older than 3 days
                    msgText = getString(AppResourceIds.string.warn_no_network);
                }
            } else if (error) {
                AppLogger.warn("showRatesLoadError", null, "loadFailed: " + days);
                if (HttpUtils.isNetworkAvailable(this)) {
                    msgText = getString(AppResourceIds.string.warn_loading_error);
                } else {
                    msgText = getString(AppResourceIds.string.warn_no_network);
                }
            }

            if (msgText == null) {
                return;
            }

           // Rates more than 3 days old also get the obsolete warning with their date appended.
           if (days > 3) {
                // Append obsolete rates warning
                msgText += ".\r\n\r\n" + getString(AppResourceIds.string.warn_obsolete_rates, CurrencyUtils.formatActualDate(this, getRatesLoadDate()));
            }

            // The previous tracked dialog is closed first, so only the newest warning stays on
            // screen and in alertDialog.
            dismissAlertDialog();
            alertDialog = new AlertDialog.Builder(this)
                    .setMessage(msgText)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {

                    })
                    .create();

            alertDialog.show();
        } catch (Throwable e) {
            AppLogger.error("showRatesLoadError", e, "");
        }
    }

    /**
     * Adds the same pixel spacing on the left, right and bottom of every row, and on top only for
     * the first row.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item
            if (parent.getChildAdapterPosition(view) == 0) {
                // Only the first row gets top space, so between rows only the upper row's bottom
                // space counts: with 8 px, row 0 gets 8 above and 8 below, and row 1 gets 0 above
                // and 8 below, leaving an 8 px gap rather than 16.
                outRect.top = space;
            }
        }
    }
}
