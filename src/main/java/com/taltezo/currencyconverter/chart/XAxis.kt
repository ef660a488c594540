/*
 * Holds an x-axis range and step plus lists of main grid line, secondary grid line and label
 * positions with label texts; clear resets everything for refilling.
 */
package com.taltezo.currencyconverter.chart

class XAxis {
    var minX = 0
    var maxX = 0
    var deltaX = 0

    val mainLinesPosition = ArrayList<Int>()
    val secondaryLinesPosition = ArrayList<Int>()
    val labelsPosition = ArrayList<Int>()
    val labelsText = ArrayList<String>()

    fun clear(){
        minX = 0
        maxX = 0
        deltaX = 0

        mainLinesPosition.clear()
        secondaryLinesPosition.clear()
        labelsPosition.clear()
        labelsText.clear()
    }
}
