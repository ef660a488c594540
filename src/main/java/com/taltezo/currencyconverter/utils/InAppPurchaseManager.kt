/*
 * Checks, at most once a day and only on a free install, whether the full-version in-app product
 * is owned, and saves the answer in preferences. init builds a billing client and connects. A
 * successful setup runs queryPurchaseHistory. Its response stamps the check date and calls
 * queryPurchases, whose result goes through onPurchasesUpdated to handlePurchases. handlePurchases
 * stores the previous-full-version flag, acknowledges owned purchases that are not yet
 * acknowledged, and notifies the listener on the main thread. Failed or lost connections are
 * retried on the main looper with a growing delay, and destroy stops any reconnect that is still
 * pending.
 */
package com.taltezo.currencyconverter.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchasesParams
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.core.iap.InAppPurchaseListener
import com.taltezo.currencyconverter.log.AppLogger
import java.util.Date

class InAppPurchaseManager {
    /**
     * Stays null when init returns early or the builder throws, so every later use goes through a
     * safe call or a null check.
     */
    var billingClient: BillingClient? = null
    lateinit var inAppPurchaseListener: InAppPurchaseListener
    /**
     * Set true only by a successful setup and cleared on failure or disconnect, and
     * acknowledgePurchase does nothing while it is false.
     */
    var isServiceConnected = false
    /**
     * Counts failed setups and disconnects since the last successful setup, and only a successful
     * setup resets it to 0.
     */
    var connectFails = 0
    var reconnectInitialDelay = 5 * 60 * 1000L       // 5  minutes
    var reconnectMaxDelay = 3600 * 1000L             // 60 minutes
    /**
     * Doubled before each retry is scheduled, so retries wait 10, 20 and 40 minutes, then 60
     * minutes for each retry after that, because min(80, 60) caps the delay at reconnectMaxDelay.
     */
    var reconnectDelay = reconnectInitialDelay
    lateinit var fullVersionSku: String  //like "com.asdfasdfssdf.dasfasdf"
    lateinit var appContext: Context
    lateinit var prefs: AppPreferences_
    /**
     * Checked at the start of connect, so a reconnect posted before destroy runs as a no-op.
     */
    var destroyed: Boolean = false

    fun init(
        appContext: Context,
        inAppPurchaseListener: InAppPurchaseListener
    ) {
        this.appContext = appContext
        // The listener and context are stored before the early returns because the rest of the
        // flow reads them.
        this.inAppPurchaseListener = inAppPurchaseListener
        fullVersionSku = appContext.getString(R.string.sku_full_version)
        prefs = AppPreferences_(appContext)
        // When the full version is already recorded, no billing client is created and no purchase
        // check runs.
        if (MonetizationHelper.isFullVersion(appContext)) {
            return
        }

        val curDate = Date().time
        // The window is 86,400,000 ms, so a check stamped 10 hours ago returns here. The stamp is
        // written only in onPurchaseHistoryResponse, so an attempt whose connection fails does not
        // use up the day.
        if (curDate - prefs.lastPurchaseCheckDate().getOr(0L) < 1000 * 60 * 60 * 24) {    //check to limit checking of purchases to one a day
            return
        }

        try {
            // The update listener given to the builder ignores its callbacks, so purchase state is
            // read only from queryPurchasesAsync results.
            billingClient = BillingClient.newBuilder(appContext)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build())
                .setListener { billingResult, purchases ->
                    // Updates are ignored here; purchases are read via queryPurchases().
                }
                .build()
            connect()
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.init",
                t,
                "unable to init InAppPurchaseManager"
            )
        }
    }

    private fun isOnMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Billing callbacks can arrive on other threads, so the listener is invoked directly on the
     * main thread and otherwise posted to the main looper.
     */
    private fun ensureMainThread(action: () -> Unit) {
        if (isOnMainThread()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post { action() }
        }
    }

    fun destroy() {
        destroyed = true
        AppLogger.debug("InAppPurchaseManager.destroy", "Destroying the manager")
        try {
            // The connection is ended only when the client is ready. Reconnects that are still
            // pending are stopped by the destroyed flag, not here.
            if (billingClient?.isReady == true) {
                billingClient?.endConnection()
            }
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.destroy",
                t,
                "unable to destroy InAppPurchaseManager"
            )
        }
    }

    private fun scheduleReconnect() {
        // After more than 10 failures nothing more is posted. Only a successful setup resets the
        // counter, and setup cannot run without a reconnect, so retrying ends for good for this
        // instance.
        if (this.connectFails > 10) {
            return
        }
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                connect()
            }, reconnectDelay)
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.scheduleReconnect",
                t,
                "unable scheduleReconnect"
            )
        }
    }

    private fun connect() {
        if (destroyed) {
            return
        }
        if (billingClient == null) {
            return
        }
        try {
            AppLogger.debug("InAppPurchaseManager.connect", "begin to connect to billingClient")

            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    this@InAppPurchaseManager.onBillingServiceDisconnected()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    this@InAppPurchaseManager.onBillingSetupFinished(billingResult)
                }
            })
        }
        catch (t: Throwable) {
            AppLogger.error("InAppPurchaseManager.connect", t, "unable to connect InAppPurchaseManager")
        }
    }

    private fun printBillingResult(billingResult: BillingResult?): String {
        if (billingResult != null) {
            // Produces text such as "3 (message)", with an empty message in the parentheses when
            // there is none.
            return "${billingResult?.responseCode} (${billingResult?.debugMessage ?: ""})"
        }
        return "null"
    }

    fun  onBillingSetupFinished(billingResult: BillingResult) {
        AppLogger.debug("InAppPurchaseManager.onBillingSetupFinished", "connect to billingClient is finishing with result: ${printBillingResult(billingResult)}")
        // A successful setup resets the backoff state, so a later failure starts again from the
        // 10-minute retry.
        if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
            connectFails = 0
            reconnectDelay = reconnectInitialDelay
            isServiceConnected = true

            //query purchase history
            queryPurchaseHistory()
        }
        else {
            // The first failure is logged as debug, the second as an error, and any later failures
            // are not logged.
            connectFails = connectFails.inc()
            if (connectFails == 1) {
                AppLogger.debug("InAppPurchaseManager.onBillingSetupFinished", "error ${printBillingResult(billingResult)}")
            }
            else
            if (connectFails == 2) {
                AppLogger.error("InAppPurchaseManager.onBillingSetupFinished", null, "error ${printBillingResult(billingResult)}")
            }
            reconnectDelay = minOf(reconnectDelay * 2, reconnectMaxDelay)
            isServiceConnected = false

            // BILLING_UNAVAILABLE is not retried, although the counter and the delay above have
            // still been updated.
            if (billingResult.responseCode != BillingResponseCode.BILLING_UNAVAILABLE) {
                scheduleReconnect()
            }
        }
    }

    fun onBillingServiceDisconnected() {
        // A disconnect always schedules a retry, subject only to the failure limit in
        // scheduleReconnect.
        this.connectFails = connectFails.inc()
        reconnectDelay = minOf(reconnectDelay * 2, reconnectMaxDelay)
        isServiceConnected = false
        this.scheduleReconnect()
    }

    private fun queryPurchaseHistory() {
        try {
            AppLogger.debug("InAppPurchaseManager.queryPurchaseHistory", "begin to queryPurchaseHistoryAsync")
            // The history records are only logged. This call serves to lead on to queryPurchases
            // through its callback.
            billingClient?.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP,
                ::onPurchaseHistoryResponse)
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.queryPurchaseHistory",
                t,
                "unable to queryPurchaseHistoryAsync"
            )
        }
    }

    private fun onPurchaseHistoryResponse(billingResult: BillingResult?, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?) {
        try {
            AppLogger.debug("InAppPurchaseManager.onPurchaseHistoryResponse", "purchases count: ${purchaseHistoryRecordList?.size}, " + printBillingResult(billingResult))

            purchaseHistoryRecordList?.forEach {
                AppLogger.debug(
                    "InAppPurchaseManager.onPurchaseHistoryResponse",
                    it.originalJson
                )
            }

            // The date is written without checking the response code, so any history response
            // counts as the day's check.
            AppPreferences_(appContext).edit().lastPurchaseCheckDate().put(Date().time).apply()

            queryPurchases()
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.querySkus",
                t,
                "unable to query purchases"
            )
        }
    }

    /**
     * Called from onQueryPurchasesResponse. An OK list goes to handlePurchases, ITEM_ALREADY_OWNED
     * marks the full version as active, a cancel is ignored, and any other code is only logged.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        AppLogger.debug("InAppPurchaseManager.onPurchasesUpdated", "purchases details are returned with result: ${printBillingResult(billingResult)}")
        AppLogger.debug("InAppPurchaseManager.onPurchasesUpdated", "purchases count: ${purchases?.size}")

        // An OK result with an empty list still reaches handlePurchases, which clears the stored
        // flag.
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        }
        else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing to do.
        } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            MonetizationHelper.setPrevFullVersionActive(true, appContext)
            ensureMainThread {
                inAppPurchaseListener.onPurchaseStateChanged()
            }
        } else {
            AppLogger.error("InAppPurchaseManager.onPurchasesUpdated", null, "${printBillingResult(billingResult)}")
        }
    }

    private fun queryPurchases() {
        try {
            AppLogger.debug("InAppPurchaseManager.queryPurchases", "begin to queryPurchasesAsync")
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP) // purchases
                .build()
            billingClient?.queryPurchasesAsync(
                params,
                ::onQueryPurchasesResponse
            )
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.queryPurchases",
                t,
                "unable to queryPurchasesAsync"
            )
        }
    }

    private fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        try {
            AppLogger.debug("InAppPurchaseManager.onQueryPurchasesResponse", "purchases count: ${purchases?.size}, " + printBillingResult(billingResult))

            onPurchasesUpdated(billingResult, purchases)
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.onQueryPurchasesResponse",
                t,
                "unable to query purchases"
            )
        }
    }

    private fun handlePurchases(purchases: MutableList<Purchase>) {
        // One qualifying purchase is enough to set this, no matter how many other purchases are in
        // the list.
        var isFullVersionPurchased = false
        for (purchase in purchases) {
            AppLogger.debug("onPurchasesUpdated", purchase?.toString())
            if (handlePurchase(purchase)) {
                isFullVersionPurchased = true
            }
        }
        // Both branches notify the listener. The false branch clears any earlier stored true
        // value.
        if (isFullVersionPurchased) {
            MonetizationHelper.setPrevFullVersionActive(true, appContext)
            ensureMainThread {
                inAppPurchaseListener.onPurchaseStateChanged()
            }
            AppLogger.debug("handlePurchases", "ver-1")
        }
        else {
            MonetizationHelper.setPrevFullVersionActive(false, appContext)
            ensureMainThread {
                inAppPurchaseListener.onPurchaseStateChanged()
            }
            AppLogger.debug("handlePurchases", "ver-0")
        }
    }

    private fun handlePurchase(purchase: Purchase): Boolean {
        // Purchase retrieved from BillingClient#queryPurchasesAsync or your PurchasesUpdatedListener.
        if (purchase?.products == null || purchase.products?.isEmpty() == true) {
            return false
        }
        // Only a purchase whose products include the SKU read from resources in init counts.
        if (!purchase.products!!.contains(fullVersionSku)) {
            return false
        }

        // Purchases in any other state, such as pending, return false and so do not grant the full
        // version.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged) {
                acknowledgePurchase(purchase)
            }
            return true
        }
        return false
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        AppLogger.debug("InAppPurchaseManager.acknowledgePurchase", "begin to acknowledgePurchase. isServiceConnected: ${isServiceConnected}")
        // Skipped when the service is not marked connected, so the purchase stays unacknowledged.
        if (!isServiceConnected) return

        if ( billingClient == null) {
            return
        }

        try {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient?.acknowledgePurchase(
                acknowledgePurchaseParams,
                ::onAcknowledgePurchaseResponse
            )
        }
        catch (t: Throwable) {
            AppLogger.error(
                "InAppPurchaseManager.acknowledgePurchase",
                t,
                "unable to connect acknowledgePurchase"
            )
        }
    }

    private fun onAcknowledgePurchaseResponse(billingResult: BillingResult?) {
        AppLogger.debug("InAppPurchaseManager.onAcknowledgePurchaseResponse", "acknowledgePurchase with result: ${printBillingResult(billingResult)}")
        // Failures are only logged, and nothing here retries the acknowledgement.
        if (billingResult?.responseCode != BillingResponseCode.OK) {
            AppLogger.error(
                "InAppPurchaseManager.onAcknowledgePurchaseResponse",
                null,
                "${printBillingResult(billingResult)}"
            )
        }
    }
}
