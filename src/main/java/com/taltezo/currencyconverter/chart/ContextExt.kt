/*
 * Converts dip to pixels using this context's display metrics.
 */
package com.taltezo.currencyconverter.chart

import android.content.Context
import android.util.TypedValue

fun Context.dip2px(dip: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics)
