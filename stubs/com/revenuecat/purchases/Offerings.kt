// Stand-in for RevenueCat (com.revenuecat.purchases): the plans on offer, read from catalogue.txt (see Purchases.kt).
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

enum class ProductType { SUBS, INAPP }

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val monthly: Package?, val annual: Package?, val lifetime: Package?)

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]
}
