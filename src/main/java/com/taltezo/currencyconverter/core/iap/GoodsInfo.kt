/*
 * Groups up to three optional GoodInfo entries; any slot left out defaults to null.
 */
package com.taltezo.currencyconverter.core.iap

data class GoodsInfo(
    val monthly: GoodInfo? = null,
    val annual: GoodInfo? = null,
    val lifetime: GoodInfo? = null
)
