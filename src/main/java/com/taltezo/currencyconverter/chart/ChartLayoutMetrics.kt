/*
 * Holds the viewport size from calcMetrics and the display density from initResolution. All three
 * values stay zero until those methods are called.
 */
package com.taltezo.currencyconverter.chart

import android.util.DisplayMetrics

class ChartLayoutMetrics {

    var width: Int = 0
    var height: Int = 0
    var scale: Float = 0f

    fun calcMetrics(viewportWidth: Int, viewportHeight: Int) {
        this.width = viewportWidth
        this.height = viewportHeight
    }

    fun initResolution(metrics: DisplayMetrics) {
        this.scale= metrics.density
    }
}
