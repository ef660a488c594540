/*
 * Describes one x value with an optional label and grid-line flags.
 */
package com.taltezo.currencyconverter.chart

class XAxisPoint {
    var x:Long = 0
    var label:String? = null
    var mainGrid:Boolean = false
    var secondaryGrid:Boolean = false
}
