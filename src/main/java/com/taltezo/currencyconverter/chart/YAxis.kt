/*
 * Holds a y-axis range and step plus lists of main grid line, secondary grid line and label
 * positions with label texts; clear resets everything for refilling.
 */
package com.taltezo.currencyconverter.chart

class YAxis {
    var minY = 0
    var maxY = 0
    var deltaY = 0

    val mainLinesPosition = ArrayList<Int>()
    val secondaryLinesPosition = ArrayList<Int>()
    val labelsPosition = ArrayList<Int>()
    val labelsText = ArrayList<String>()

    fun clear(){
        minY = 0
        maxY = 0
        deltaY = 0

        mainLinesPosition.clear()
        secondaryLinesPosition.clear()
        labelsPosition.clear()
        labelsText.clear()
    }
}
