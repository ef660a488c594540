package com.taltezo.currencyconverter.chart.seriesReducer;

/** A point of a series, as the reducer reads it. */
public interface Point {
    double getX();

    double getY();
}
