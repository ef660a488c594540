/*
 * Pairs a RevenueCat Package with its text details and two Boolean flags for trial availability
 * and permanence.
 */
package com.taltezo.currencyconverter.core.iap

import com.revenuecat.purchases.Package

data class GoodInfo(
    val id: String,
    val name: String,
    val price: String,
    val period: String,
    val trialEndDate: String,
    val pkg: Package,
    val trialEnabled: Boolean,
    val isForever: Boolean,
)
