package com.taltezo.currencyconverter.chart

/** One chart sample: x is the time in millis, y the value drawn. */
data class DataPoint(val x: Long, val y: Float)
