/*
 * An ordered currency pair: left is the base and right the quote.
 */
package com.taltezo.currencyconverter

data class RatePair(val left: String, val right: String)
