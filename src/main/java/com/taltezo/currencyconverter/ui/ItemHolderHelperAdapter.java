/*
 * Callbacks for an item's drag start, swipe start and clear.
 */
package com.taltezo.currencyconverter.ui;

public interface ItemHolderHelperAdapter {
    void onItemStartDrag();

    void onItemStartSwipe();

    void onItemClear();

}
