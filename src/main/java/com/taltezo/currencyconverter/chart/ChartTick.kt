package com.taltezo.currencyconverter.chart

/** A tick on a chart axis: id, position value, label and level */
data class ChartTick(
    val id: Long,
    val value: Float,
    val label: String,
    val level: Int
)
