/*
 * Callbacks from a list adapter for item changes, amount edits, clicks, drag start and end, and
 * removals.
 */
package com.taltezo.currencyconverter.ui;

import android.widget.EditText;

import com.taltezo.currencyconverter.ExchangeGridItemModel;

public interface ListAdapterListener {
    void onItemsChanged();
    void onAmountChanged(EditText editText, ExchangeGridItemModel itemModel);
    void onItemClick(ExchangeGridItemModel itemModel);
    void onStartDrag();
    void onEndDrag();
    void onItemRemoved(ExchangeGridItemModel itemModel, int position);
}
