/*
 * Describes one float y value with an optional label and grid-line flags.
 */
package com.taltezo.currencyconverter.chart

class YAxisPoint {
    var y:Float = 0.0f
    var label:String? = null
    var mainGrid:Boolean = false
    var secondaryGrid:Boolean = false
}
