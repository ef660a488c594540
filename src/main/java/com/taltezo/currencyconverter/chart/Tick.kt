/*
 * Pairs a timestamp id with its display label and level number.
 */
package com.taltezo.currencyconverter.chart

data class Tick(val id: Long, val label:String, val level: Int)
