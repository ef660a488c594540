// Stand-in for RevenueCat (com.revenuecat.purchases): what a customer is entitled to (see Purchases.kt).
package com.revenuecat.purchases

import android.net.Uri

enum class PeriodType { NORMAL, TRIAL }

class EntitlementInfo(val isActive: Boolean, val periodType: PeriodType)

class EntitlementInfos(val active: Map<String, EntitlementInfo>)

class CustomerInfo(val entitlements: EntitlementInfos, val managementURL: Uri?)
