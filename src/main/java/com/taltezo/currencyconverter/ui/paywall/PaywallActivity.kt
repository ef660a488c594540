/*
 * Drives the paywall through three panels: load, main and error. showState leaves only the one
 * passed in visible. The button listeners are set in onCreate, while IapCore arrives later through
 * the services callback, and its getGoods answer goes to showError or showGoods. showGoods pairs
 * the three option rows with the plans by position and preselects the first plan present through
 * choose, which stores it in chosen. buy reads only that field, and choose also decides whether
 * Trial or Buy is the visible purchase button.
 */
package com.taltezo.currencyconverter.ui.paywall

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.AppServices
import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.core.iap.GoodInfo
import com.taltezo.currencyconverter.core.iap.GoodsInfo
import com.taltezo.currencyconverter.core.iap.IapCore
import com.taltezo.currencyconverter.databinding.ActivityPaywallBinding
import com.taltezo.currencyconverter.log.AppLogger
import com.taltezo.currencyconverter.utils.MonetizationHelper

/**
 * Shows the loading state, then the plans IapCore finds for the iapOffer preference (monthly,
 * annual, lifetime), one of them chosen. Buy, or Trial for a plan with a free phase, buys the
 * chosen plan and Restore restores earlier purchases, both through IapCore, which stores whether
 * the app is paid and tells the main screen; a failure shows the error state.
 */
class PaywallActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPaywallBinding
    /**
     * Stays null until AppServices delivers. Every use goes through a safe call, which skips the
     * IapCore request while it is null.
     */
    private var iapCore: IapCore? = null
    /**
     * Set only by choose. buy returns early while it is null, that is, before showGoods has run.
     */
    private var chosen: GoodInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaywallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // "drawer" or "max_items"
        AppLogger.trackGuiEvent("paywall", intent.getStringExtra("reason"))

        binding.paywallButtonClose.setOnClickListener { finish() }
        binding.paywallError.paywallButtonCloseError.setOnClickListener { finish() }
        binding.paywallMain.paywallButtonBuy.setOnClickListener { buy() }
        binding.paywallMain.paywallButtonTrial.setOnClickListener { buy() }
        binding.paywallMain.paywallButtonRestore.setOnClickListener { restore() }

        // Services arrive on a background thread; IapCore is called from the UI thread.
        AppServices.get().then<Unit> { services ->
            runOnUiThread {
                iapCore = services.getIapCore()
                // The stored offer value picks what to query, and showError and showGoods serve as
                // the failure and success callbacks.
                iapCore?.getGoods(AppPreferences_(this).iapOffer().get(), ::showError, ::showGoods)
            }
            // The continuation's result is not used, so the lambda yields null.
            null
        }
    }

    private fun showState(state: View) {
        for (view in listOf(binding.paywallLoad.root, binding.paywallMain.root, binding.paywallError.root))
            // View equality here is identity against the three panel roots, so passing any other
            // view would hide all three.
            view.visibility = if (view == state) View.VISIBLE else View.GONE
    }

    private fun showError(message: String) {
        // The message from IapCore is placed into the paywall_error string.
        binding.paywallError.paywallErrorText.text = getString(R.string.paywall_error, message)
        showState(binding.paywallError.root)
    }

    private fun showGoods(goods: GoodsInfo) {
        val main = binding.paywallMain
        val options = listOf(
            Triple(main.paywallOption1, main.paywallOption1Name, main.paywallOption1Price),
            Triple(main.paywallOption2, main.paywallOption2Name, main.paywallOption2Price),
            Triple(main.paywallOption3, main.paywallOption3Name, main.paywallOption3Price))
        // The order must match the option rows above, since zip pairs them by position: monthly
        // with row 1, annual with row 2, lifetime with row 3.
        val plans = listOf(goods.monthly, goods.annual, goods.lifetime)
        // With no plan at all there is nothing to choose, and indexOfFirst below would return -1,
        // so the error panel shows instead.
        if (plans.all { it == null }) {
            binding.paywallError.paywallErrorText.setText(R.string.paywall_no_goods)
            showState(binding.paywallError.root)
            return
        }

        for ((option, plan) in options.zip(plans)) {
            // A missing plan hides its row; for example, goods with only annual and lifetime show
            // rows 2 and 3.
            option.first.visibility = if (plan == null) View.GONE else View.VISIBLE
            if (plan == null)
                continue
            option.second.text = plan.name
            // For a plan priced 4.99 with period month this reads "4.99 / month"; a forever plan
            // gets the paywall_forever text after the price instead.
            option.third.text = if (plan.isForever) "${plan.price} ${getString(R.string.paywall_forever)}" else "${plan.price} / ${plan.period}"
            option.first.setOnClickListener { choose(plan, option.first, options.map { it.first }) }
        }
        // At least one plan is non-null after the check above, so first is 0, 1 or 2; with monthly
        // missing it is 1, the annual row.
        val first = plans.indexOfFirst { it != null }
        choose(plans[first]!!, options[first].first, options.map { it.first })
        showState(main.root)
    }

    private fun choose(plan: GoodInfo, option: LinearLayout, options: List<LinearLayout>) {
        chosen = plan
        // Only the tapped row is marked selected and the others are cleared, so exactly one row
        // shows as chosen.
        options.forEach { it.isSelected = it == option }
        val main = binding.paywallMain
        // The title, trial info, Trial button and Buy button all follow trialEnabled, so a trial
        // plan shows Trial in place of Buy, and both call buy.
        main.paywallTitle.setText(if (plan.trialEnabled) R.string.paywall_title_trial else R.string.paywall_title_subscribe)
        // The trial end text is filled even when the trial info stays hidden.
        main.paywallTrialInfo.paywallTrialEndText.text = getString(R.string.paywall_trial_end, plan.trialEndDate)
        setShown(main.paywallTrialInfo.root, plan.trialEnabled)
        setShown(main.paywallButtonTrial, plan.trialEnabled)
        setShown(main.paywallButtonBuy, !plan.trialEnabled)
    }

    private fun setShown(view: View, shown: Boolean) {
        view.visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun buy() {
        // Does nothing until choose has run.
        val plan = chosen ?: return
        showState(binding.paywallLoad.root)
        // On failure showError replaces the load panel; on success a toast shows and the screen
        // closes.
        iapCore?.buy(this, plan.pkg, ::showError) {
            Toast.makeText(this, R.string.paywall_success, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun restore() {
        showState(binding.paywallLoad.root)
        iapCore?.restorePurchases(::showError) {
            // The success callback carries no result, so the stored full-version state decides
            // whether anything was restored.
            if (MonetizationHelper.isFullVersion(this)) {
                Toast.makeText(this, R.string.purchase_restore_success, Toast.LENGTH_LONG).show()
                finish()
            } else {
                Toast.makeText(this, R.string.purchase_restore_error, Toast.LENGTH_LONG).show()
                // Returns to the plans so a purchase is still possible.
                showState(binding.paywallMain.root)
            }
        }
    }
}
