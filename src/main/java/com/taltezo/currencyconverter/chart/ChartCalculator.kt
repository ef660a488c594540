package com.taltezo.currencyconverter.chart

import java.text.DecimalFormat
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow

class ChartCalculator() {

    private fun getScale(num: Float): Int {
        var n = Math.abs(num)
        var i = 0
        if (n > 1) {
            // Returns the power-of-ten exponent: 250 gives 2, 0.034 gives -2.
            while (n >= 10) {
                n /= 10f
                i += 1
            }
        } else if (n < 1) {
            while (n < 1) {
                n *= 10f
                i -= 1
            }
        }
        return i
    }

    /** A function that calculates best min on y axes, step between them and matching values count */
    private fun makeValuesAxisTicks(v_min: Float, v_max: Float, v_cnt: Int): Tuple4<Float, Float, Int, Int> {

        /** step between v_min and v_max per value */
        var delta: Float
        var roundRate: Double
        /** decimal scale of delta */
        val scale: Int

        // Equal bounds are widened by a tenth of the value each way, so the axis holds the value; a
        // zero value gives a fixed axis from 0 with step 1. Both avoid a zero delta.
        if (v_min == v_max) return if (v_min == 0f) Tuple4(0f, 1f, 2, 0)
            else makeValuesAxisTicks(v_min - Math.abs(v_min) / 10, v_max + Math.abs(v_max) / 10, v_cnt)

        /** step between v_min and v_max per value */
        delta = (v_max - v_min) / v_cnt

        /** decimal scale of delta */
        scale = getScale(delta)

        roundRate = 10.0.pow(scale)

        /** Step between values, normalized by its decimal scale */
        val long_value_delta = delta / roundRate

        /** Step between values, rounded */
        val short_value_delta = ceil(long_value_delta * 2) / 2 * roundRate
        // The axis starts on a multiple of the step at or below v_min.
        var new_min = floor(v_min / short_value_delta) * short_value_delta
        var values_cnt = ceil((v_max - new_min) / short_value_delta)
        return Tuple4(
            new_min.toFloat(),
            short_value_delta.toFloat(),
            values_cnt.toInt(),
            scale
        )
    }

    fun formatFloat(value: Float, digits: Int, exactDigits: Boolean): String {
        if (exactDigits)
            // Uses the default locale, so the separator may be a comma.
            return String.format("%.${digits}f", value)
        else
            return DecimalFormat("#.${"#".repeat(digits)}").format(value)
    }

    var scaleY: (Float) -> Float = { 0f }

    var scaleX: (Long) -> Float = { 0f }

    fun makeXAxis(rawTicks: MutableList<Tick>): Array<ChartTick> {
        /** Scale X of chart: maps a tick id into 0..1 between the min and max tick ids */
        scaleX = { x: Long ->
            val min_x = rawTicks.map { it.id }.minOrNull() ?: 0L
            val max_x = rawTicks.map { it.id }.maxOrNull() ?: 0L
            val dx_x = max_x - min_x
            // Ticks sharing one id put every x at 0.
            if (dx_x == 0L) 0f else (x.toFloat() - min_x) / (dx_x.toFloat())
        }
        return rawTicks.map {
            ChartTick(
                it.id,
                it.id.toFloat(),
                it.label,
                it.level,
            )
        }.toTypedArray()
    }

    fun makeYAxis(rawData: MutableList<DataPoint>): Array<ChartTick> {
        // min on y
        val min_y = rawData.map { it.y }.minOrNull() ?: 0.0f
        // max on y
        val max_y = rawData.map { it.y }.maxOrNull() ?: 0.0f
        // get ~5 splitted and rounded prices to draw on left grid
        val delta = max_y - min_y
        // Leaves half the data range free below the line, never going under 0.
        val min_y_with_space = min_y - (delta / 2)
        val (new_min_y, delta_y, v_cnt, scale) = makeValuesAxisTicks(
            if (min_y_with_space < 0f) 0.0f else min_y_with_space,
            max_y,
            5
        )
        var decimals: Int = 0
        if (delta_y < 1.0f) decimals = 4
        else if (delta_y < 100) decimals = 2
        // Yields v_cnt + 1 labels: min 100 and max 120 give 90, 96 … 120.
        val valuesLabels = (0..v_cnt).map { i -> i * delta_y + new_min_y }
        /** get array [123, 123.04, 123.08, 123.12, 123.16], convert it to string on demand */
        var labels = valuesLabels.map { formatFloat(it,decimals, false) }
        // Splits on both separators because the format follows the locale.
        val decimal_points: List<Int> = labels.map { it.split(".", ",") }
            .map { if (it.size > 1) it.last() else "" }
            .map { it.length }
        /** max count of decimal digits shown in the labels */
        val decimals_max = decimal_points.maxOrNull() ?: 0
        decimals = if (decimals == 4 && decimals_max <= 2) 2
        else if (decimals == 2 && decimals_max == 0) 0 else decimals

        var w_min = valuesLabels.first()
        var w_max = valuesLabels.last()
        var w_delta = (w_max - w_min)
        /** Scale Y of chart */
        this.scaleY = { y: Float ->
            (y - new_min_y) / w_delta
        }

        return valuesLabels.map { ChartTick(0, it, formatFloat(it, decimals, true), 0) }.toTypedArray()
    }
}
