/*
 * Holds one row of the exchange list for the recycler adapter: the currency's identity, the
 * entered amount, the rate calculator, the flag image and chart points.
 */
package com.taltezo.currencyconverter;

import android.graphics.drawable.Drawable;

import com.taltezo.currencyconverter.advrecyclerview.AbstractDataProvider;

import java.math.BigDecimal;
import java.util.List;

public class ExchangeGridItemModel extends AbstractDataProvider.Data {
    public String currencyCode;
    public String currencyName;
    public String countryName;
    public String countryCode;
    public String currencyId;

    public BigDecimal inputNum;
    public String input;


    public RateCalculator rateCalculator;
    public Drawable flag;

    public long rowId;
    public long animationStart;

    public boolean isBase;

    public boolean showDims = true;
    public String amountDims;


    public List<Float> chartData;

    @Override
    public long getId() {
        return rowId;
    }

    @Override
    public int getViewType() {
        // The base row gets view type 1 and all other rows 0, so the base row can be told apart
        // from the rest by its view type.
        return isBase ? 1 : 0;
    }

    @Override
    public boolean isSectionHeader() {
        // Rows are never section headers or pinned, and setPinned ignores its argument.
        return false;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public void setPinned(boolean pinned) {
    }
}
