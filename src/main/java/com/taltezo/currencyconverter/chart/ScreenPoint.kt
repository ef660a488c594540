/*
 * Pairs screen coordinates with their source DataPoint and exposes x and y as doubles through
 * Point.
 */
package com.taltezo.currencyconverter.chart

import com.taltezo.currencyconverter.chart.seriesReducer.Point

class ScreenPoint(val x: Float, val y: Float, val dataPoint: DataPoint) : Point {
    override fun getX(): Double = this.x.toDouble()

    override fun getY(): Double = this.y.toDouble()
}
