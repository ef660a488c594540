// Stand-in for RevenueCat (com.revenuecat.purchases), which cannot reach its service or Google Play here: it answers
// unpaid. Customer info holds no active entitlement, restore and sync give that same info back, every purchase ends
// in an error that is not a cancellation, and the offerings are read from catalogue.txt beside this file.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.SubscriptionOption

enum class LogLevel { INFO }

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchaseParams(val activity: Activity, val pkg: Package) {
    class Builder(private val activity: Activity, private val pkg: Package) {
        fun build() = PurchaseParams(activity, pkg)
    }
}

data class PurchasesError(val code: Int, val message: String, val underlyingErrorMessage: String? = null)

class Purchases private constructor() {
    var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()), null)

    /** Lines "slot|package id|title|price|period|free trial", periods as P1W, P1M, P1Y; no period: not a subscription. */
    internal fun loadOfferings(): Offerings {
        val lines = Purchases::class.java.getResourceAsStream("catalogue.txt")!!.bufferedReader().readLines()
        val packages = lines.filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split("|") }.associate { f ->
            val period = parsePeriod(f[4])
            val options = period?.let { listOf(SubscriptionOption(parsePeriod(f[5])?.let { PricingPhase(it) })) }
            val type = if (period == null) ProductType.INAPP else ProductType.SUBS
            f[0] to Package(f[1], StoreProduct(f[2], Price(f[3]), period, options, type))
        }
        val offering = Offering("default", packages["monthly"], packages["annual"], packages["lifetime"])
        return Offerings(offering, mapOf(offering.identifier to offering))
    }

    private fun parsePeriod(text: String): Period? {
        if (text.isEmpty()) return null
        val unit = when (text.last()) {
            'D' -> Period.Unit.DAY
            'W' -> Period.Unit.WEEK
            'M' -> Period.Unit.MONTH
            'Y' -> Period.Unit.YEAR
            else -> Period.Unit.UNKNOWN
        }
        return Period(text.substring(1, text.length - 1).toInt(), unit)
    }

    companion object {
        /**
         * Changing this affects no logging here, unlike RevenueCat, where it sets how much the SDK
         * logs.
         */
        var logLevel = LogLevel.INFO

        lateinit var sharedInstance: Purchases
            private set

        /**
         * Ignores the configuration, which RevenueCat uses to reach its service; each call makes a
         * fresh instance.
         */
        fun configure(configuration: PurchasesConfiguration): Purchases {
            sharedInstance = Purchases()
            return sharedInstance
        }
    }
}

/**
 * Calls onSuccess on the caller's thread before returning, unlike RevenueCat, which answers only
 * after reading its cache or service.
 */
fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(customerInfo)

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
    onSuccess(loadOfferings())

fun Purchases.purchaseWith(
    params: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit
) = onError(PurchasesError(3, "Purchases are not available on this device."), false)

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(customerInfo)

fun Purchases.syncPurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(customerInfo)
