/*
 * Wraps the RevenueCat Purchases SDK to configure billing, load offerings, run purchases and
 * restores, and copy the "pro" entitlement into app preferences. init configures the shared SDK
 * and fetches customer info. When the stored flag disagrees with that info, or a week has passed
 * since the last sync, it syncs purchases first, then records the result through
 * onCustomerInfoLoaded. Each purchase-state change is written to isProVersionActive and then
 * reported to the single registered listener on the main thread. A trial reminder time is stored
 * at purchase and consumed once the customer is found in an active trial after that time. buy,
 * getGoods and restorePurchases use Purchases.sharedInstance, so init must have configured the SDK
 * first.
 */
package com.taltezo.currencyconverter.core.iap

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import com.revenuecat.purchases.syncPurchasesWith
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.AppResourceIds
import com.taltezo.currencyconverter.log.AppLogger
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class IapCore(private val appContext: Context) {
    private var inAppPurchaseListener: InAppPurchaseListener? = null

    /**
     * Set only when customer info has loaded; cleared again when that load or the configuration
     * fails.
     */
    private var initialized = false
    private val prefs = AppPreferences_(appContext)

    /**
     * Taken from the latest customer info after init, a purchase or a restore; null until one of
     * those succeeds.
     */
    var manageUrl: Uri? = null
        private set

    val isIapAvailable: Boolean
        get() = initialized

    /**
     * Runs the callback inline when already on the main looper, otherwise posts it, so listener
     * calls made from SDK callback threads reach UI code on the main thread.
     */
    private fun ensureMainThread(callback: () -> Unit) {
        if (this.isOnMainThread())
            callback()
        else {
            Handler(Looper.getMainLooper()).post(callback)
        }
    }

    /**
     * Produces "message\n(code)", the text handed to every onError callback here.
     */
    private fun formatError(error: PurchasesError): String {
        return error.message + "\n" + "(${error.code})"
    }

    /**
     * A 1-month period gives just the unit name, while 3 months gives "3 " plus the unit name;
     * units other than month and year have an empty name.
     */
    private fun getPeriodString(period: Period?): String {
        if (period == null)
            return ""
        return if (period.value == 1)
            getUnitName(period.unit)
        else
            "${period.value} ${getUnitName(period.unit)}"
    }

    /**
     * Uses the first subscription option that has a free phase and adds that phase's length to
     * today; a 7 DAY trial started on the 1st gives the 8th, in the locale's short date format.
     * Returns an empty string when no option has a free phase.
     */
    private fun getTrialEndDate(product: StoreProduct): String {
        val phase = product.subscriptionOptions?.find { it.freePhase != null }?.freePhase ?: return ""
        val tm = Calendar.getInstance()
        when (phase.billingPeriod.unit) {
            Period.Unit.DAY -> tm.add(Calendar.DAY_OF_MONTH, phase.billingPeriod.value)
            // Weeks are counted as days, so a 2 WEEK trial adds 14 days.
            Period.Unit.WEEK -> tm.add(Calendar.DAY_OF_MONTH, phase.billingPeriod.value * 7)
            Period.Unit.MONTH -> tm.add(Calendar.MONTH, phase.billingPeriod.value)
            Period.Unit.YEAR -> tm.add(Calendar.YEAR, phase.billingPeriod.value)
            // An unknown unit is counted as days.
            Period.Unit.UNKNOWN -> tm.add(Calendar.DAY_OF_MONTH, phase.billingPeriod.value)
        }
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(tm.time)
    }

    private fun getUnitName(unit: Period.Unit): String {
        return when (unit) {
            Period.Unit.MONTH -> appContext.getString(AppResourceIds.string.period_month)
            Period.Unit.YEAR -> appContext.getString(AppResourceIds.string.period_year)
            else -> ""
        }
    }

    /**
     * Purchase state depends only on an active entitlement with the identifier "pro".
     */
    private fun isCustomerPurchased(customerInfo: CustomerInfo): Boolean {
        return customerInfo.entitlements.active["pro"]?.isActive == true
    }

    private fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * A package offers a trial when any of its subscription options has a free phase; with no
     * options the result is false.
     */
    private fun isTrialAvailable(pkg: Package): Boolean {
        val phase = pkg.product.subscriptionOptions?.find { it.freePhase != null }
        return phase != null
    }

    /**
     * Builds the UI model for one package; any product type other than a subscription is marked
     * isForever.
     */
    private fun mapPackage(pkg: Package?): GoodInfo? {
        if (pkg == null)
            return null

        return GoodInfo(
            id = pkg.identifier,
            name = pkg.product.title,
            price = pkg.product.price.formatted,
            period = getPeriodString(pkg.product.period),
            trialEndDate = getTrialEndDate(pkg.product),
            pkg = pkg,
            trialEnabled = isTrialAvailable(pkg),
            isForever = pkg.product.type != ProductType.SUBS)
    }

    /**
     * Monthly, annual or lifetime packages missing from the offering become null fields.
     */
    private fun mapPackages(offering: Offering): GoodsInfo {
        return GoodsInfo(
            monthly = mapPackage(offering.monthly),
            annual = mapPackage(offering.annual),
            lifetime = mapPackage(offering.lifetime)
        )
    }

    /**
     * Fires the trial reminder only when three things hold: a reminder time is stored, that time
     * has passed, and an entitlement is active in its trial period.
     */
    private fun notifySubscriptionsInNeed(customerInfo: CustomerInfo) {
        val isFreeTrial = customerInfo.entitlements.active.values.filter { it.isActive && it.periodType == PeriodType.TRIAL }.any()

        val needNotify = prefs.subscriptionNotifyTime().getOr(0) > 0 &&
                prefs.subscriptionNotifyTime().getOr(0) < Date().time

        if (!isFreeTrial || !needNotify) return

        // The stored time is cleared before notifying, so each stored reminder is delivered at
        // most once.
        prefs.edit().subscriptionNotifyTime().put(0).apply()

        this.ensureMainThread {
            this.inAppPurchaseListener?.onNotifySubscriptions(customerInfo.managementURL)
        }
    }

    /**
     * Common end of init's load paths: records the management URL, marks IAP as available, stores
     * the entitlement state and checks the trial reminder.
     */
    private fun onCustomerInfoLoaded(customerInfo: CustomerInfo) {
        this.manageUrl = customerInfo.managementURL
        initialized = true
        this.setPurchased(this.isCustomerPurchased(customerInfo))
        this.notifySubscriptionsInNeed(customerInfo)
    }

    /**
     * The flag is persisted before the listener runs, so onPurchaseStateChanged reads the new
     * value.
     */
    private fun setPurchased(value: Boolean) {
        prefs.edit().isProVersionActive().put(value).apply()
        this.ensureMainThread {
            this.inAppPurchaseListener?.onPurchaseStateChanged()
        }
    }

    fun buy(
        activity: Activity,
        pkg: Package,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Success path: schedules the trial reminder and refreshes the management URL. If the
        // entitlement is now active, it also saves that state and tracks the purchase with the
        // install time and launch count. onSuccess runs even when the entitlement is not active.
        val productsCallback =
            fun(transaction: StoreTransaction?, customerInfo: CustomerInfo) {
                // Five days is 432,000,000 ms added to now; notifySubscriptionsInNeed later
                // compares this stored time against the clock.
                if (this.isTrialAvailable(pkg)) {
                    // remind about the trial subscription in five days
                    val date = Date().time + 1000 * 60 * 60 * 24 * 5
                    prefs.edit().subscriptionNotifyTime().put(date).apply()
                }

                this.manageUrl = customerInfo.managementURL
                if (this.isCustomerPurchased(customerInfo)) {
                    this.setPurchased(true)
                    AppLogger.trackPurchase(prefs.installTime().getOr(0), prefs.launchTimes().getOr(0))
                }
                onSuccess()
            }

        // Every error is logged, but a user cancellation is not passed to onError.
        val errorProductsCallback =
            fun(error: PurchasesError, userCancelled: Boolean) {
                AppLogger.error("purchase", null, error.toString())
                if (!userCancelled) {
                    onError(this.formatError(error))
                }
            }

        val params = PurchaseParams.Builder(activity, pkg).build()
        Purchases.sharedInstance.purchaseWith(params, onError = errorProductsCallback, onSuccess = productsCallback)
    }

    /**
     * Looks up the offering by offerId and falls back to the current offering; when neither exists
     * the caller receives an empty GoodsInfo instead of an error.
     */
    fun getGoods(
        offerId: String,
        onError: (String) -> Unit,
        onSuccess: (GoodsInfo) -> Unit
    ) {
        val offeringsCallback =
            fun(offerings: Offerings) {
                val offering = offerings[offerId] ?: offerings.current
                if (offering == null) {
                    onSuccess(GoodsInfo())
                } else {
                    onSuccess(this.mapPackages(offering))
                }
            }

        val errorOfferingsCallback =
            fun(error: PurchasesError) {
                AppLogger.error("getOfferings", null, error.toString())
                onError(this.formatError(error))
            }

        Purchases.sharedInstance.getOfferingsWith(onError = errorOfferingsCallback, onSuccess = offeringsCallback)
    }

    /**
     * This appContext parameter is used for the SDK configuration and for the sync-date writes,
     * while other preference access goes through prefs built from the constructor's context.
     */
    fun init(appContext: Context) {
        Purchases.logLevel = LogLevel.INFO
        try {
            val removeProductsCb =
                fun(error: PurchasesError) {
                    AppLogger.error("getCustomerInfo", null, error.toString())
                    initialized = false
                }

            val customerInfoCb =
                fun(customerInfo: CustomerInfo) {
                    val purchased = this.isCustomerPurchased(customerInfo)
                    val epochTime = Date().time
                    val lastSync = prefs.lastPurchaseSyncDate().getOr(0)
                    // Seven days is 604,800,000 ms; with no stored sync date lastSync is 0, so the
                    // first run always syncs.
                    val reloadTimePassed = epochTime - lastSync >= 1000 * 60 * 60 * 24 * 7
                    val isPro = this.isCustomerPurchased(customerInfo)
                    AppLogger.debug(
                        "IapCore:init",
                        "purchased: $isPro" +
                                "\r\nisProVersionActive: ${prefs.isProVersionActive().getOr(false)}" +
                                "\r\nreloadTimePassed: $reloadTimePassed"
                    )

                    // The sync is skipped when it ran within the last week and the SDK's
                    // entitlement state matches the stored flag.
                    if (!reloadTimePassed && purchased == prefs.isProVersionActive().getOr(false)) {
                        this.onCustomerInfoLoaded(customerInfo)
                        return  // reload not needed
                    }

                    val syncPurchasesCallback =
                        fun(_customerInfo: CustomerInfo) {
                            AppLogger.debug("syncPurchases", "syncPurchases OK")
                            this.onCustomerInfoLoaded(_customerInfo)
                            AppPreferences_(appContext).edit().lastPurchaseSyncDate().put(Date().time).apply()
                        }

                    // If the sync fails, the customer info from the first fetch is used instead
                    // and the sync date is still saved, so the next attempt waits another week.
                    val syncPurchasesErrorCallback =
                        fun(error: PurchasesError) {
                            AppLogger.error("syncPurchases", null, error.toString())
                            this.onCustomerInfoLoaded(customerInfo)
                            AppPreferences_(appContext).edit().lastPurchaseSyncDate().put(Date().time).apply()
                        }

                    Purchases.sharedInstance.syncPurchasesWith(onError = syncPurchasesErrorCallback, onSuccess = syncPurchasesCallback)
                }

            val configuration =
                PurchasesConfiguration.Builder(appContext, "REVENUECAT_API_KEY")
                    .build()

            Purchases.configure(configuration)
            // An exception thrown while configuring or starting the fetch leaves IAP unavailable;
            // errors from the fetch itself arrive through removeProductsCb instead.
            Purchases.sharedInstance.getCustomerInfoWith(onError = removeProductsCb, onSuccess = customerInfoCb)
        } catch (t: Throwable) {
            initialized = false
            AppLogger.error("IapCore.init", t, "unable to init IapCore")
        }
    }

    /**
     * Clears the listener only when the given one is the one registered, so a stale listener
     * cannot remove a newer one.
     */
    fun removeListener(inAppPurchaseListener: InAppPurchaseListener) {
        if (this.inAppPurchaseListener == inAppPurchaseListener)
            this.inAppPurchaseListener = null
    }

    /**
     * Restores purchases, then updates the management URL and the stored entitlement state before
     * calling onSuccess; failures are logged and passed to onError.
     */
    fun restorePurchases(
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        val customerInfoCallback =
            fun(customerInfo: CustomerInfo) {
                this.manageUrl = customerInfo.managementURL
                this.setPurchased(this.isCustomerPurchased(customerInfo))
                onSuccess()
            }

        val errorCallback =
            fun(error: PurchasesError) {
                AppLogger.error("restorePurchases", null, error.toString())
                onError(this.formatError(error))
            }

        Purchases.sharedInstance.restorePurchasesWith(onError = errorCallback, onSuccess = customerInfoCallback)
    }

    /**
     * Only one listener is held, so setting another replaces the previous one.
     */
    fun setListener(inAppPurchaseListener: InAppPurchaseListener) {
        this.inAppPurchaseListener = inAppPurchaseListener
    }
}
