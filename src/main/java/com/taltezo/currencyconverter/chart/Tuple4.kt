/*
 * Groups four values of independent types into one immutable value.
 */
package com.taltezo.currencyconverter.chart

data class Tuple4<T1, T2, T3, T4>(val val1: T1, val val2: T2, val val3: T3, val val4: T4)
