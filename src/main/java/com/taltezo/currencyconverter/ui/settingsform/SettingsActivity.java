/*
 * Settings screen that shows and edits the app preferences: auto-update, preferred currency and
 * rate source, metal price unit, exchange commission, mini-chart, visible rate sources, language
 * and subscription. Nothing is wired until AppServices resolves asynchronously; its callback then
 * runs initWithServices on the UI thread, which fills each row and attaches its listeners. Every
 * preference write in this class also stores a lastSettingsChanged timestamp. The visible-source
 * list and the preferred source are kept consistent: at least one source stays enabled, and the
 * preferred source is always among the enabled ones.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.CommissionHelper;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.StringHelper;
import com.taltezo.currencyconverter.core.iap.IapCore;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.data.Currency;
import com.taltezo.currencyconverter.data.RateSource;
import com.taltezo.currencyconverter.jobs.BgScheduler;
import com.taltezo.currencyconverter.loader.RateSourcesManager;
import com.taltezo.currencyconverter.log.AppLogger;
import com.taltezo.currencyconverter.ui.currencyaddform.CurrencyAddActivity_;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NonNls;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends AppCompatActivity implements
    SelectSourceDialogFragment.SelectSourceDialogListener {

  /**
   * Request codes that route the results of the started activities to onCurrencySelectResult and
   * onLanguageSelectResult.
   */
  private static final int CURRENCY_SELECT_REQUEST_CODE = 1;
  private static final int LANGUAGE_SELECT_REQUEST_CODE = 2;

  @ViewById(R.id.settings_autoupdate)
  View autoupdateView;
  @ViewById(R.id.settings_autoupdate_check)
  CheckBox autoupdate;
  @ViewById(R.id.settings_referred_currency)
  View preferredCurrencyView;
  @ViewById(R.id.settings_referred_currency_name)
  TextView preferredCurrency;
  @ViewById(R.id.settings_metal_base)
  View metalBaseView;
  @ViewById(R.id.settings_metal_base_name)
  TextView metalBase;
  @ViewById(R.id.settings_commission_seekbak)
  SeekBar commissionSeekbar;
  @ViewById(R.id.settings_commission_value)
  TextView commissionValue;
  @ViewById(R.id.settings_show_minichart)
  View showMinichartView;
  @ViewById(R.id.settings_show_minichart_check)
  CheckBox showMinichart;
  @ViewById(R.id.sources_wrapper)
  LinearLayout sourcesWrapper;
  @ViewById(R.id.settings_referred_source)
  View preferredSourceView;
  @ViewById(R.id.settings_referred_source_name)
  TextView preferredSource;
  @ViewById(R.id.settings_language)
  View languageView;
  @ViewById(R.id.settings_language_name)
  TextView language;
  @ViewById(R.id.settings_subscription)
  View subscriptionView;

  @Pref
  AppPreferences_ prefs;

  @NonNls
  private String selectMetalUnitDialogTag = "SelectMetalBaseDialogFragment";
  @NonNls
  private String selectSourceDialogTag = "SelectSourceDialogFragment";

  /**
   * Null until the AppServices callback fires; every listener that uses it is attached only after
   * that, inside initWithServices.
   */
  private AppServices appServices;

  /**
   * Source id to row checkbox, filled by makeSourceView, so setPreferredSource can tick the row of
   * a newly preferred source.
   */
  HashMap<Integer, CheckBox> _sourceCheckboxes = new HashMap<>();

  @AfterViews
  protected void onViewInit() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // initWithServices is annotated @UiThread, so the view setup runs on the main thread whichever
    // thread this callback fires on.
    AppServices.get().then(services -> {
      appServices = services;
      initWithServices();
      return null;
    });
  }

  /**
   * Acts only when the preferred source was just hidden. It then makes the first enabled source,
   * in getAll() order, the preferred one.
   */
  private void ensurePreferredSource(int sourceId, boolean visible) {
    // A missing stored preferred source reads as 0. Example: preferred is 3 and the user unchecks
    // 3, so the first enabled source becomes preferred; unchecking any other source returns here.
    if (visible || sourceId != prefs.preferredSource().getOr(0)) {
      return;
    }

    // If no source is enabled, the preferred source is left unchanged.
    for (RateSource rateSource : appServices.getRateSourcesManager().getAll()) {
      if (RateSourcesManager.isEnabled(prefs, rateSource.id)) {
        setPreferredSource(rateSource.id);
        break;
      }
    }
  }

  private void fillSources() {
    // Clearing first lets the list be rebuilt without duplicate rows.
    sourcesWrapper.removeAllViews();

    String availableSources = prefs.availableSources().getOr("");
    // An empty or blank stored list means every source is visible.
    boolean wildcard = StringHelper.INSTANCE.isEmptyOrWhitespace(availableSources);

    for (RateSource rateSource : appServices.getRateSourcesManager().getAll()) {
      String sourceId = Integer.toString(rateSource.id);
      boolean checked = rateSource.id == prefs.preferredSource().getOr(0);
      // The preferred source is shown checked even if it is missing from the stored list, and is
      // then added to it below.
      boolean alwaysCheck = wildcard || checked || StringHelper.INSTANCE.existsInList(availableSources, sourceId);

      sourcesWrapper.addView(makeSourceView(rateSource, alwaysCheck));

      // In wildcard mode every id is inserted, so the empty list is saved as an explicit list of
      // all sources.
      if (wildcard || checked) {
        availableSources = StringHelper.INSTANCE.insertToStringList(availableSources, sourceId, -1);
      }
    }

    // Saved even when the list did not change, which also updates the timestamp.
    prefs.edit()
        .availableSources().put(availableSources)
        .lastSettingsChanged().put(new Date().getTime())
        .apply();
  }

  private void goToSubscriptionManage() {
    IapCore iapCore = appServices.getIapCore();
    // Without an IapCore, the subscription row does nothing.
    if (iapCore == null) {
      return;
    }

    Uri manageUrl = iapCore.getManageUrl();

    // With a manage URL, it is opened through ACTION_VIEW; otherwise a dialog reports that there
    // are no active subscriptions.
    if (manageUrl != null) {
      Intent intent = new Intent(Intent.ACTION_VIEW, manageUrl);
      startActivity(intent);
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getString(R.string.settings_no_active_subscriptions));
    builder.setCancelable(true);
    builder.setPositiveButton(
        R.string.close,
        (dialog, id) -> dialog.dismiss());
    builder.show();
  }

  private void initAutoUpdate() {

    autoupdate.setChecked(prefs.autoUpdate().getOr(true));
    // The listener is attached after the initial setChecked, so restoring the saved state neither
    // logs nor writes.
    autoupdate.setOnCheckedChangeListener((compoundButton, onValue) -> {
      AppLogger.trackSettings("autoupdate", onValue ? "on" : "off");

      prefs.edit()
          .autoUpdate().put(onValue)
          .lastSettingsChanged().put(new Date().getTime())
          .apply();
      // Rescheduled after the write, with prefs passed in, so the background job follows the new
      // flag.
      BgScheduler.reschedule(this, prefs, false);
    });

    // Tapping the whole row toggles the checkbox, which fires the listener above.
    autoupdateView.setOnClickListener(v -> autoupdate.setChecked(!autoupdate.isChecked()));
  }

  private void initCommission() {
    int savedValue = prefs.exchangeCommission().getOr(0);
    // Commission is stored in tenths of a unit and clamped to 0..maxExchangeCommission*10. For
    // example, a max of 5 allows 0..50, and a stored -3 becomes 0.
    savedValue = Math.min(AppConsts.maxExchangeCommission * 10, Math.max(0, savedValue));

    commissionSeekbar.setMax(CommissionHelper.getMaxTick());
    commissionSeekbar.setProgress(CommissionHelper.commissionToTick(savedValue));
    // Shows the label for the tick the seekbar actually took, after any rounding by
    // commissionToTick.
    setCommissionValueText(commissionSeekbar.getProgress());

    commissionSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label follows the drag live, but the value is written only when the drag stops.
        setCommissionValueText(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        int editorProgress = seekBar.getProgress();
        int value = CommissionHelper.tickToCommission(editorProgress);

        prefs.edit()
            .exchangeCommission().put(value)
            .lastSettingsChanged().put(new Date().getTime())
            .apply();

        // The tick index is logged here, not the commission value.
        AppLogger.trackSettings("commission", Integer.toString(seekBar.getProgress()));
      }
    });
  }

  private void initLanguage() {
    languageView.setOnClickListener(view -> selectLanguage());
    syncSelectedLanguage();
  }

  private void initMetalBase() {
    metalBaseView.setOnClickListener(view -> selectMetalUnit());

    int savedValue = prefs.metalBase().getOr(0);
    // 0 means ounce and any other value means gram, matching the item order in selectMetalUnit.
    metalBase.setText(getString(savedValue == 0
        ? R.string.metal_units_ounce
        : R.string.metal_units_gram));
  }

  private void initPreferredCurrency() {
    AppDatabase db = appServices.getDb();
    Currency curr = db.getCurrencyDao().getById(prefs.preferredCurrency().get());

    // An unknown or missing stored id falls back to USD, and that id is saved even if USD is not
    // found either.
    if (curr == null) {
      String id = AppConsts.usdId;
      curr = db.getCurrencyDao().getById(id);

      prefs.edit()
          .preferredCurrency().put(id)
          .lastSettingsChanged().put(new Date().getTime())
          .apply();
    }

    // If even USD is missing, the row keeps its text and gets no click listener.
    if (curr == null) {
      return;
    }

    // Shown as "(CODE) Name".
    preferredCurrency.setText("(" + curr.code + ") " + curr.name);

    preferredCurrencyView.setOnClickListener(view -> selectPreferredCurrency());
  }

  private void initPreferredSource() {
    // Attached before the lookup, so the row stays clickable even if the source name cannot be
    // shown.
    preferredSourceView.setOnClickListener(view -> selectPreferredSource());

    int sourceId = prefs.preferredSource().get();
    RateSource rateSource = appServices.getRateSourcesManager().getById(sourceId);

    // An unknown stored source id falls back to source 2, which is saved.
    if (rateSource == null) {
      rateSource = appServices.getRateSourcesManager().getById(2);

      prefs.edit()
          .preferredSource().put(2)
          .lastSettingsChanged().put(new Date().getTime())
          .apply();
    }

    if (rateSource != null) {
      preferredSource.setText(rateSource.name);
    }
  }

  private void initShowMiniChart() {
    showMinichart.setChecked(prefs.showMiniChart().getOr(true));
    showMinichart.setOnCheckedChangeListener((compoundButton, onValue) -> {
      AppLogger.trackSettings("minichart", onValue ? "on" : "off");

      prefs.edit()
          .showMiniChart().put(onValue)
          .lastSettingsChanged().put(new Date().getTime())
          .apply();
    });

    showMinichartView.setOnClickListener(v -> showMinichart.setChecked(!showMinichart.isChecked()));
  }

  private void initSubscription() {
    subscriptionView.setOnClickListener(view -> goToSubscriptionManage());
  }

  private View makeSourceView(RateSource rateSource, boolean visible) {
    // Inflated without a parent; addView in fillSources attaches it.
    View result = getLayoutInflater().inflate(R.layout.rate_source_item, null);

    TextView name = result.findViewById(R.id.source_title);
    name.setText(rateSource.name);

    TextView count = result.findViewById(R.id.source_subtitle);
    count.setText(getResources().getQuantityString(
        R.plurals.currency_count,
        rateSource.count,
        rateSource.count));

    CheckBox checkBox = result.findViewById(R.id.source_check);
    // Set before the listener is attached, so building rows does not trigger onSourceCheck.
    checkBox.setChecked(visible);
    checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        onSourceCheck(buttonView, rateSource.id, isChecked));

    // A rebuild overwrites the entry for the same id with the new checkbox.
    _sourceCheckboxes.put(rateSource.id, checkBox);

    result.findViewById(R.id.source_view).setOnClickListener(view -> {
      // The checkbox is looked up inside the tapped row, and toggling it fires onSourceCheck.
      CheckBox check = view.findViewById(R.id.source_check);
      if (check != null) {
        check.setChecked(!check.isChecked());
      }
    });

    return result;
  }

  private void onSourceCheck(CompoundButton buttonView, int sourceId, boolean isChecked) {
    String sourceIdString = Integer.toString(sourceId);
    String availableSources = prefs.availableSources().getOr("");

    AppLogger.trackSettings(
        "source_" + sourceIdString,
        isChecked ? "on" : "off");

    String newAvailableSources = isChecked
        ? StringHelper.INSTANCE.insertToStringList(availableSources, sourceIdString, -1)
        : StringHelper.INSTANCE.removeFromStringList(availableSources, sourceIdString);

    // An empty stored list would mean "all sources" in fillSources, so removing the last source is
    // refused: the box is re-checked and nothing is saved. Re-checking fires this listener again
    // with isChecked true, against the unchanged stored list.
    if (StringHelper.INSTANCE.isEmptyOrWhitespace(newAvailableSources)) {
      buttonView.setChecked(true);
      return;
    }

    prefs.edit()
        .availableSources().put(newAvailableSources)
        .lastSettingsChanged().put(new Date().getTime())
        .apply();

    // Runs after the write so RateSourcesManager.isEnabled sees the new list when choosing a
    // replacement preferred source.
    ensurePreferredSource(sourceId, isChecked);
  }

  private void selectLanguage() {
    SelectLanguageActivity_.intent(this).startForResult(LANGUAGE_SELECT_REQUEST_CODE);
  }

  private void selectMetalUnit() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    // Item index is the stored metalBase value: 0 for ounce, 1 for gram.
    CharSequence[] items = new CharSequence[2];
    items[0] = getString(R.string.metal_units_ounce);
    items[1] = getString(R.string.metal_units_gram);

    builder.setTitle(R.string.settings_label_metal_price_units);
    builder.setItems(items, (dialog, id) -> setMetalUnit(id));
    builder.show();
  }

  private void selectPreferredCurrency() {
    CurrencyAddActivity_.intent(this).startForResult(CURRENCY_SELECT_REQUEST_CODE);
  }

  private void selectPreferredSource() {
    SelectSourceDialogFragment dialog = new SelectSourceDialogFragment();
    dialog.show(getSupportFragmentManager(), selectSourceDialogTag);
  }

  private void setCommissionValueText(int tick) {
    // Tick 0 gets its own text instead of a number.
    if (tick == 0) {
      commissionValue.setText(R.string.settings_commission_zero);
      return;
    }

    int commission = CommissionHelper.tickToCommission(tick);
    // Converts tenths to a one-decimal string: 25 gives "2.5", and 30 gives 3, which setScale
    // turns into "3.0".
    BigDecimal bignum = new BigDecimal(commission).divide(BigDecimal.TEN);
    bignum = bignum.setScale(1, RoundingMode.CEILING);
    commissionValue.setText(getString(R.string.settings_commission_value, bignum.toString()));
  }

  private void setMetalUnit(int id) {
    prefs.edit()
        .metalBase().put(id)
        .lastSettingsChanged().put(new Date().getTime())
        .apply();

    AppLogger.trackSettings("metalbase", Integer.toString(id));

    metalBase.setText(getString(id == 0
        ? R.string.metal_units_ounce
        : R.string.metal_units_gram));
  }

  private void syncSelectedLanguage() {
    String selectedLang = prefs.selectedLocale().get();
    // An empty locale means automatic language.
    if (TextUtils.isEmpty(selectedLang)) {
      String lang = String.format("%s (%s)",
          getString(R.string.settings_lang_auto),
          getString(R.string.settings_lang_auto_label).toLowerCase());
      language.setText(lang);
    } else {
      try {
        // The language name is rendered in the device's default locale.
        Locale locale = new Locale(selectedLang);
        language.setText(locale.getDisplayLanguage());
      }

      catch (Throwable e) {
        // On any failure, the raw stored code is shown and a warning is logged.
        language.setText(selectedLang);
        AppLogger.warn("syncSelectedLanguage", e, "");
      }
    }
  }

  @Override
  public List<RateSource> getRateSourcesForSelectDialog() {
    return appServices.getRateSourcesManager().getAll();
  }

  @UiThread
  protected void initWithServices() {
    initPreferredCurrency();
    initPreferredSource();
    initMetalBase();
    initCommission();
    initAutoUpdate();
    initShowMiniChart();
    fillSources();
    initLanguage();
    initSubscription();
  }

  @OnActivityResult(CURRENCY_SELECT_REQUEST_CODE)
  @UiThread
  void onCurrencySelectResult(int resultCode, Intent data) {
    if (resultCode != RESULT_OK || data == null) {
      return;
    }

    String id = data.getStringExtra("ID");
    if (TextUtils.isEmpty(id)) {
      return;
    }

    AppLogger.trackSettings("preferred_currency", id);

    prefs.edit()
        .preferredCurrency().put(id)
        .lastSettingsChanged().put(new Date().getTime())
        .apply();

    // Re-reads the row, which also re-attaches its click listener.
    initPreferredCurrency();
  }

  @OnActivityResult(LANGUAGE_SELECT_REQUEST_CODE)
  @UiThread
  void onLanguageSelectResult(int resultCode, Intent data) {
    syncSelectedLanguage();
  }

  @OptionsItem(android.R.id.home)
  void onOptionsHome() {
    onBackPressed();
  }

  @Override
  public void onSourceSelectDialogResult(int sourceId) {
    setPreferredSource(sourceId);

    AppLogger.trackSettings(
        "preferred_source",
        Integer.toString(sourceId));
  }

  @UiThread
  protected void setPreferredSource(int sourceId) {
    prefs.edit()
        .preferredSource().put(sourceId)
        .lastSettingsChanged().put(new Date().getTime())
        .apply();

    // Refreshes the displayed name, and falls back to source 2 if the id is unknown.
    initPreferredSource();

    // Убеждаемся, что источник данных отображается в списке источников.
    CheckBox checkbox = _sourceCheckboxes.get(sourceId);
    // Checking the box fires onSourceCheck, which adds the id to the stored visible list.
    if (checkbox != null && !checkbox.isChecked()) {
      checkbox.setChecked(true);
    }
  }
}
