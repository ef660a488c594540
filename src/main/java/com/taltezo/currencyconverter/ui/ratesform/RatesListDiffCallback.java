/*
 * Drives DiffUtil for the rates adapter by matching rows on rowId.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import androidx.recyclerview.widget.DiffUtil;

import com.taltezo.currencyconverter.ExchangeGridItemModel;

import java.util.List;

public class RatesListDiffCallback extends DiffUtil.Callback {

    /**
     * The lists are held by reference, so the caller must not change them until the diff is
     * calculated.
     */
    private final List<ExchangeGridItemModel> oldList;
    private final List<ExchangeGridItemModel> newList;

    public RatesListDiffCallback(List<ExchangeGridItemModel> oldList, List<ExchangeGridItemModel> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).rowId == newList.get(newItemPosition).rowId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so every matched row is reported as changed and rebound, while moves,
        // inserts and removals are still found by rowId.
        return false;
    } // areContentsTheSame

}
