// Stand-in for RevenueCat (com.revenuecat.purchases.models): a store product with its price, period and
// subscription options, and the transaction a purchase would give (none here; see ../Purchases.kt).
package com.revenuecat.purchases.models

import com.revenuecat.purchases.ProductType

class Period(val value: Int, val unit: Unit) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }
}

class Price(val formatted: String)

class PricingPhase(val billingPeriod: Period)

class SubscriptionOption(val freePhase: PricingPhase?)

class StoreProduct(
    val title: String,
    val price: Price,
    val period: Period?,
    val subscriptionOptions: List<SubscriptionOption>?,
    val type: ProductType
)

class StoreTransaction
