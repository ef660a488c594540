/*
 * Shows the exchange rate between two currencies passed in as extras, with two linked amount
 * fields and a chart of the rate's history. onActivityInit waits for AppServices asynchronously,
 * stores the calculator builder and database, then hands off to postUiInitialize on the UI thread.
 * That method wires the numpad, fills the rate card and draws the first chart. Typing in either
 * field converts the amount into the other through a RateCalculator, and manualChange keeps the
 * two handlers from feeding each other. The chart reads the cached full history, starts a reload
 * when it is missing or older than six hours, and is redrawn when an EventBus
 * FullHistoryUpdateEndEvent reports success.
 */
package com.taltezo.currencyconverter.ui.historyform

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.maltaisn.calcdialog.CalcDialog
import com.maltaisn.calcdialog.CalcNumpadLayout
import com.taltezo.currencyconverter.AppConsts
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.AppServices
import com.taltezo.currencyconverter.CurrencyFormatter
import com.taltezo.currencyconverter.FontsCache
import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.RateCalculator
import com.taltezo.currencyconverter.RateCalculatorBuilder
import com.taltezo.currencyconverter.RatesHistoryManager
import com.taltezo.currencyconverter.chart.ChartView
import com.taltezo.currencyconverter.chart.DataPoint
import com.taltezo.currencyconverter.chart.Tick
import com.taltezo.currencyconverter.chart.TickUtils
import com.taltezo.currencyconverter.data.AppDatabase
import com.taltezo.currencyconverter.data.Currency
import com.taltezo.currencyconverter.data.RateHistoryItem
import com.taltezo.currencyconverter.event.FullHistoryUpdateEndEvent
import com.taltezo.currencyconverter.log.AppLogger
import com.taltezo.currencyconverter.ui.Numpad

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.TextChange
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById
import org.androidannotations.annotations.sharedpreferences.Pref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EActivity(resName = "activity_history")
@OptionsMenu(resName = ["graph"])
open class HistoryActivity : AppCompatActivity(), Numpad.NumpadListener, CalcDialog.CalcDialogCallback {
    @Extra
    @JvmField
    var leftCurrency: String = ""

    @Extra
    @JvmField
    var rightCurrency: String = ""

    @Extra
    @JvmField
    var initialValue: String? = null

    @ViewById(resName = "rateValue1")
    lateinit var rateValue1: TextView

    @ViewById(resName = "rateValue2")
    lateinit var rateValue2: TextView

    @ViewById(resName = "rateSource")
    lateinit var rateSource: TextView

    @ViewById(resName = "header2")
    lateinit var header2: TextView

    @ViewById(resName = "header1")
    lateinit var header1: TextView

    @ViewById(resName = "flag1")
    lateinit var flag1: ImageView

    @ViewById(resName = "flag2")
    lateinit var flag2: ImageView

    @ViewById(resName = "editText1")
    lateinit var editText1: EditText

    @ViewById(resName = "editText2")
    lateinit var editText2: EditText

    @ViewById(resName = "chart_wrapper")
    lateinit var chartWrapper: View

    @ViewById(resName = "chart")
    lateinit var chart: ChartView

    @ViewById(resName = "loader")
    lateinit var loader: View

    @ViewById(resName = "button_period_1year")
    lateinit var buttonPeriodYear: ToggleButton

    @ViewById(resName = "button_period_1quarter")
    lateinit var buttonPeriodQuarter: ToggleButton

    @ViewById(resName = "button_period_1month")
    lateinit var buttonPeriodMonth: ToggleButton

    @ViewById(resName = "button_period_max")
    lateinit var buttonPeriodMax: ToggleButton

    @ViewById(resName = "customRatePanel")
    lateinit var customRatePanel: View

    @ViewById(resName = "customRateCheckBox")
    lateinit var customRateCheckBox: CheckBox

    @ViewById(resName = "customRateValue")
    lateinit var customRateValue: TextView

    @ViewById(resName = "customRateLabel")
    lateinit var customRateLabel: TextView

    @Pref
    lateinit var prefs: AppPreferences_

    private var initializationDone = false
    private var leftCalculator: RateCalculator? = null
    private var rightCalculator: RateCalculator? = null
    private lateinit var rateCalculatorBuilder: RateCalculatorBuilder
    private lateinit var db: AppDatabase
    private var appServices: AppServices? = null
    /**
     * The same value picks both the chart's start date in redrawChart and the checked toggle in
     * syncPeriodButtonsState.
     */
    private var selectedPeriod = 3 //0-max 1-year 2-quarter 3-month
    private val numpad = Numpad()
    private val calcDialog = CalcDialog()
    /**
     * Cleared around each programmatic setText so that writing the converted amount into one field
     * does not fire the other field's handler and overwrite the field the user is typing in.
     */
    internal var manualChange = true
    private var newData = ArrayList<ArrayList<DataPoint>>()


    @AfterViews
    protected fun onActivityInit() {
        // Asks the window for hardware acceleration.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        setFonts()

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)

        // db and rateCalculatorBuilder are lateinit and assigned only inside this callback, so
        // fillRatesCard and anything else that reads them must run after it. The lambda returns
        // null because the continuation is typed Any?.
        AppServices.get().then<Any?> { services ->
            AppLogger.debug("HistoryActivity:onActivityInit", "into AppServices.get");
            appServices = services
            rateCalculatorBuilder = services.getRateBuilder()
            db = services.getDb()

            postUiInitialize()

            initializationDone = true
            null
        }
    }

    /**
     * The steps run in this order for a reason: fillRatesCard must create the calculators before
     * editText1 gets the initial value, or onRate1Change would find no calculator and leave
     * editText2 empty. A null or unparsable initialValue reaches parseAmount as zero, so editText2
     * shows the converted zero.
     */
    @UiThread
    internal open fun postUiInitialize() {
        calcDialog.getSettings().apply {
            setAnswerBtnShown(true)
            setExpressionShown(true)
            setNumpadLayout(CalcNumpadLayout.CALCULATOR)
            setSignBtnShown(false)
            setZeroShownWhenNoValue(false)
        }

        val wrapper = findViewById<View>(R.id.numpadWrapper)
        // The numpad is attached to its wrapper and that wrapper's parent, with this activity as
        // listener for its calculator and hide requests.
        numpad.bind(wrapper, wrapper.parent as ViewGroup, this)

        initRatesCard()
        fillRatesCard()
        editText1.setText(initialValue)
        numpad.hide()
        redrawChart(false)
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop, so a history download that ends
        // while the activity is stopped is not drawn until the next redraw.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun setFonts() {
        val font = FontsCache.notoSansRegular(this)
        header1.typeface = font
        header2.typeface = font
        editText1.typeface = font
        editText2.typeface = font
        rateValue1.typeface = font
        rateValue2.typeface = font
        rateSource.typeface = font

        customRateCheckBox.typeface = font
        customRateValue.typeface = font
        customRateLabel.typeface = font
    }

    /**
     * Headers and flags are set for whichever currency codes resolve. If either code is unknown,
     * the method returns before touching the calculators, so they keep their previous values,
     * which are null on the first call.
     */
    private fun fillRatesCard() {
        val currency1: Currency? = db.getCurrencyDao().getById(leftCurrency)
        val currency2: Currency? = db.getCurrencyDao().getById(rightCurrency)

        if (currency1 != null) {
            header1.text = currency1.code
            flag1.setImageDrawable(getFlag(currency1.flag))
        }

        if (currency2 != null) {
            header2.text = currency2.code
            flag2.setImageDrawable(getFlag(currency2.flag))
        }

        if (currency1 == null || currency2 == null) {
            return
        }

        val calculator = rateCalculatorBuilder.getForCurrency(db, leftCurrency, rightCurrency, false)

        leftCalculator = calculator

        if (calculator != null) {
            // The right-to-left calculator is always derived from the left one, so the two fields
            // stay consistent.
            rightCalculator = calculator.reverse()

            rateValue1.text = leftCalculator!!.formatRate(false)
            rateValue2.text = rightCalculator!!.formatRate(false)

            // A negative source id skips the rate-source lookup.
            if (leftCalculator!!.getSource() >= 0) {
                val source = db.getRateSourceDao().getById(leftCalculator!!.getSource())
                if (source != null) {
                    rateSource.visibility = View.GONE
                    rateSource.text = "* По данным " + source.name
                } else {
                    rateSource.visibility = View.GONE
                }
            } else {
                rateSource.visibility = View.GONE
            }


            leftCalculator!!.getLeftRightBasesToDisplay()
        } else {
            rateSource.text = "No rate found"
            rateSource.visibility = View.GONE
        }
    }

    /**
     * The early return keeps a second tap from showing the dialog twice. A value that BigDecimal
     * cannot parse, such as "1,5", is logged and the dialog opens with no initial value. The
     * result comes back through onValueEntered.
     */
    override fun startCalculator(initialValue: String?) {
        if (calcDialog.isAdded()) {
            return
        }

        var initialBigDecimal: BigDecimal? = null

        if (initialValue != null && initialValue.isNotEmpty()) {
            try {
                initialBigDecimal = BigDecimal(initialValue)
            } catch (t: Throwable) {
                AppLogger.debug("onAmountChanged", "unable to parse ${initialValue}", t)
            }
        }

        calcDialog.getSettings().setInitialValue(initialBigDecimal)
        calcDialog.show(supportFragmentManager, "calc_dialog")
    }

    override fun hideNumpad() {
        numpad.hide()
    }

    /**
     * Showing and then hiding the soft input leaves the system keyboard closed; any failure there
     * is ignored. The custom numpad opens only if the field still holds focus and the numpad is
     * not already shown.
     */
    private fun onEditTextFocus(v: View) {
        if (v is EditText) {
            try {
                val imr = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imr.showSoftInput(v, 0)
                imr.hideSoftInputFromWindow(v.windowToken, 0)
            } catch (t: Throwable) {
            }

            if (v.hasFocus() && !numpad.isVisible()) {
                numpad.show()
            }
        }
    }

    internal fun initRatesCard() {
        rateSource.visibility = View.GONE
        customRatePanel.visibility = View.GONE

        // The input type is kept and the text stays selectable, while
        // setShowSoftInputOnFocus(false) below stops the system keyboard from replacing the
        // numpad.
        editText1.setRawInputType(editText1.inputType);
        editText1.setTextIsSelectable(true);
        editText2.setRawInputType(editText2.inputType);
        editText2.setTextIsSelectable(true);

        editText1.setShowSoftInputOnFocus(false)
        editText2.setShowSoftInputOnFocus(false)

        // The focus listener covers the first tap on a field. The click listener covers later taps
        // on a field that is already focused, which do not fire another focus change.
        editText1.setOnFocusChangeListener { v, hasFocus ->
            if (v.hasFocus()) {
                onEditTextFocus(v)
            }
        }

        editText1.setOnClickListener { v ->
            if (v.hasFocus()) {
                onEditTextFocus(v)
            }
        }

        editText2.setOnFocusChangeListener { v, hasFocus ->
            if (v.hasFocus()) {
                onEditTextFocus(v)
            }
        }

        editText2.setOnClickListener { v ->
            if (v.hasFocus()) {
                onEditTextFocus(v)
            }
        }
    }

    /**
     * id is treated as a drawable resource id. Zero or negative ids, and ids that fail to load,
     * fall back to flag_none.
     */
    internal fun getFlag(id: Int): Drawable? {
        var result: Drawable? = null
        if (id > 0) {
            try {
                result = ContextCompat.getDrawable(this, id)
            } catch (t: Throwable) {
                AppLogger.error("HistoryActivity.getFlag", t, "Unable to load flag (%s)", id)
                result = ContextCompat.getDrawable(this, R.drawable.flag_none)
            }
        } else {
            result = ContextCompat.getDrawable(this, R.drawable.flag_none)
        }
        return result
    }


    @Click(resName = ["button_reverse"])
    internal fun onReverseClick() {
        // Swaps the two codes: the right side is read first, also assigns the old left value to
        // rightCurrency, then the read value becomes leftCurrency. For example, left "USD" and
        // right "EUR" become left "EUR" and right "USD".
        leftCurrency = rightCurrency.also { rightCurrency = leftCurrency }

        fillRatesCard()
        redrawChart(false)

        // After the swap, the amount that was on the right moves to the left field. onRate1Change
        // then recomputes the right field with the new leftCalculator.
        editText1.setText(editText2.getText())
    }

    /**
     * Never returns null. "12.5" gives 12.5, while an empty string or text BigDecimal rejects
     * (such as "1,5" or "-") gives zero, so clearing a field shows the converted zero on the other
     * side.
     */
    internal fun parseAmount(text: String): BigDecimal {
        var result: BigDecimal? = null
        try {
            result = BigDecimal(text)
        } catch (t: Throwable) {
            result = null
            AppLogger.debug("onAmountChanged", "unable to parse $text", t)
        }

        if (result == null) {
            result = BigDecimal.ZERO
        }

        return result
    }

    @TextChange(resName = ["editText1"])
    internal fun onRate1Change(tv: TextView, text: CharSequence) {
        if (!manualChange) {
            return
        }

        if (leftCalculator == null) {
            return
        }

        val amount = parseAmount(text.toString())

        val result = CurrencyFormatter.format(leftCalculator!!.exchange(amount))

        manualChange = false
        editText2.setText(result)
        manualChange = true
    }

    @TextChange(resName = ["editText2"])
    internal fun onRate2Change(tv: TextView, text: CharSequence) {
        if (!manualChange) {
            return
        }

        if (rightCalculator == null) {
            return
        }

        val amount = parseAmount(text.toString())

        val result = CurrencyFormatter.format(rightCalculator!!.exchange(amount))

        manualChange = false
        editText1.setText(result)
        manualChange = true
    }

    /**
     * Returns an empty list until AppServices is ready. The history pair holds a timestamp and the
     * item list. When asked, a reload starts if there is no cached history or the timestamp is
     * more than 21,600,000 ms (six hours) old. The currently cached list, possibly empty, is still
     * returned right away.
     */
    internal fun getRateHistory(reloadIfObsolete: Boolean): List<RateHistoryItem> {
        if (appServices == null) {
            return emptyList()
        }

        val history = RatesHistoryManager.getFullHistory(
            appServices!!,
            leftCurrency,
            rightCurrency,
            prefs.preferredSource().getOr(AppConsts.defaultSource),
            prefs.preferredCurrency().getOr(AppConsts.usdId))

        if (reloadIfObsolete) {
            if (history == null || Date().time - history.first.time > 1000 * 60 * 60 * 6) {
                reloadRates()
            }
        }

        return history?.second ?: emptyList()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRatesHistoryDownloaded(event: FullHistoryUpdateEndEvent) {

        updateLoadingState()

        if (event.success) {
            redrawChart(true)
        }
    }

    /**
     * Only entries dated at or after the cutoff are kept, sorted by date. Period 0 and unknown
     * values use cutoff 0, which keeps everything; period 3 keeps the last calendar month up to
     * now. Each point plots the inverse rate, so a rate of 0.5 is drawn as 2.0; a zero rate gives
     * Infinity as a Float.
     */
    @UiThread
    protected open fun redrawChart(afterReload: Boolean) {
        val data = ArrayList<DataPoint>()

        val rateHistory = getRateHistory(!afterReload)

        val startDate = Calendar.getInstance()

        val startDateInMs = when (selectedPeriod) {
            0 -> 0L
            1 -> {
                startDate.add(Calendar.YEAR, -1)
                startDate.time.time
            }
            2 -> {
                startDate.add(Calendar.MONTH, -3)
                startDate.time.time
            }
            3 -> {
                startDate.add(Calendar.MONTH, -1)
                startDate.time.time
            }
            else -> 0L
        }

        val filtered = rateHistory.filter { item -> item.date.time >= startDateInMs }.sortedBy { it.date }


        for (item in filtered) {
            data.add(DataPoint(item.date.time, 1 / item.rate.toFloat()))
        }


        // With no points left after filtering, the chart gets no ticks. Otherwise the ticks span
        // the first to the last kept date.
        val ticks = if (filtered.isEmpty()) {
            listOf<Tick>()
        } else {
            makeDateTicks(filtered.first().date.time, filtered.last().date.time)
        }

        chart.setData(data, ticks)
    }

    /**
     * The span is floored to whole days and to 365-day years. One tick is made per day from
     * fromDate, and the span chooses the tick style: 0–31 days month ticks, 32–92 quarter, 93–365
     * year, and longer spans multi-year ticks that also get the year count. For example, 40 days
     * gives quarter ticks, 41 of them when the span is exact, and 800 days gives multi-year ticks
     * with years = 2.
     */
    private fun makeDateTicks(fromDate: Long, toDate: Long): MutableList<Tick> {
        val MSINDAY = 1000L * 60 * 60 * 24
        val MSINYEAR = 1000L * 60 * 60 * 24 * 365
        val days = (toDate - fromDate) / MSINDAY
        val years = (toDate - fromDate) / MSINYEAR
        val result = ArrayList<Tick>()
        val utils = TickUtils()
        when (days) {
            in 0..31 -> {
                (fromDate..toDate step MSINDAY).forEach { result.add(utils.makeMonthTick(it)) }
            }

            in 32 .. 92 -> {
                (fromDate..toDate step MSINDAY).forEach { result.add(utils.makeQuarterTick(it)) }
            }

            in 93 .. 365 -> {
                (fromDate..toDate step MSINDAY).forEach { result.add(utils.makeYearTick(it)) }
            }

            else -> {
                (fromDate..toDate step MSINDAY).forEach { result.add(utils.makeYearsTick(it, years)) }
            }
        }

        return result
    }

    /**
     * The Up button closes the activity with RESULT_CANCELED.
     */
    @OptionsItem(android.R.id.home)
    internal fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * With no services yet, or a loader that is idle, the chart is shown and the subtitle cleared.
     * While the loader reports loading, the spinner and the wait message replace the chart.
     */
    @UiThread
    protected open fun updateLoadingState() {
        val historyLoader = appServices?.getHistoryLoader()
        if (historyLoader != null && historyLoader.isLoading()) {
            setSubtitleInUiThread(getString(R.string.update_rates_wait_message), false)
            loader.visibility = View.VISIBLE
            chartWrapper.visibility = View.GONE
        } else {
            setSubtitleInUiThread(null, false)
            loader.visibility = View.GONE
            chartWrapper.visibility = View.VISIBLE
        }
    }

    override fun afterNumpadShowAnimation() {

    }

    override fun beforeNumpadHideAnimation() {

    }

    /**
     * The action bar is dereferenced with !!, so this expects the activity to have one. A warning
     * subtitle is wrapped in a red font tag and rendered with Html.fromHtml; a null subtitle
     * clears it.
     */
    @UiThread
    protected open fun setSubtitleInUiThread(subtitle: String?, warning: Boolean) {
        val actionBar = supportActionBar
        if (subtitle == null) {
            actionBar!!.setSubtitle(null)
        } else if (warning) {
            val err = """<font color='#FF4444'>$subtitle</font>"""
            actionBar!!.subtitle = Html.fromHtml(err)
        } else {
            actionBar!!.subtitle = subtitle
        }
    }

    /**
     * Does nothing before AppServices is ready. The loading state is refreshed right after
     * starting the reload so the spinner appears at once. onRatesHistoryDownloaded restores the
     * chart when a FullHistoryUpdateEndEvent arrives.
     */
    internal fun reloadRates() {
        if (appServices == null) {
            return
        }

        RatesHistoryManager.reloadFullHistory(
            applicationContext,
            appServices!!,
            leftCurrency,
            rightCurrency,
            prefs.preferredSource().getOr(AppConsts.defaultSource),
            prefs.preferredCurrency().getOr(AppConsts.usdId)
        )

        updateLoadingState()
    }

    /**
     * requestCode is ignored. A null result from the calculator dialog clears the numpad's value
     * instead of writing a number.
     */
    override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        numpad.setValue(if (value != null) CurrencyFormatter.format(value) else "")
    }

    @Click(resName = ["button_period_max"])
    protected fun onPeriodMax() {
        selectedPeriod = 0
        syncPeriodButtonsState()
        redrawChart(false)
    }

    /**
     * All toggles are cleared first, so exactly one ends up checked. Values outside 1–3 check
     * "max", matching redrawChart's fallback to the full history.
     */
    private fun syncPeriodButtonsState() {
        buttonPeriodMax.isChecked = false
        buttonPeriodYear.isChecked = false
        buttonPeriodQuarter.isChecked = false
        buttonPeriodMonth.isChecked = false

        when(selectedPeriod) {
            1 -> buttonPeriodYear.isChecked = true
            2 -> buttonPeriodQuarter.isChecked = true
            3 -> buttonPeriodMonth.isChecked = true
            else -> buttonPeriodMax.isChecked = true
        }
    }

    @Click(resName = ["button_period_1month"])
    protected fun onPeriodMonth() {
        selectedPeriod = 3
        syncPeriodButtonsState()
        redrawChart(false)
    }

    @Click(resName = ["button_period_1quarter"])
    protected fun onPeriodQuarter() {
        selectedPeriod = 2
        syncPeriodButtonsState()
        redrawChart(false)
    }

    @Click(resName = ["button_period_1year"])
    protected fun onPeriodYear() {
        selectedPeriod = 1
        syncPeriodButtonsState()
        redrawChart(false)
    }

    @OptionsItem(resName = ["menu_reload"])
    internal fun onReload() {
        reloadRates()
    }

    /**
     * While the numpad is open, Back only closes it; the next Back leaves the activity.
     */
    override fun onBackPressed() {
        if (numpad.isVisible()) {
            numpad.hide()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The calculator dialog is dismissed when the activity pauses, and only if it was added.
     */
    override fun onPause() {
        super.onPause()
        if (calcDialog.isAdded) {
            calcDialog.dismiss()
        }
    }
}
