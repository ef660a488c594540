/*
 * Empty data holder with only a no-argument constructor.
 */
package com.taltezo.currencyconverter.ui;

public class EditTextChartData {

    public EditTextChartData() {}

}
