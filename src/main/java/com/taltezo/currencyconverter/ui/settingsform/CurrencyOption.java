/*
 * Plain currency record with public name, code and symbol fields, plus one shared DiffUtil item
 * callback. The callback casts each list item to CurrencyOption and passes identity and content
 * checks to typed helper methods.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import androidx.recyclerview.widget.DiffUtil;

class CurrencyOption {

    /**
     * A single static instance is shared by every adapter that uses this type, which works because
     * the callback keeps no state.
     */
    public final static DiffUtil.ItemCallback diffCallback = new SettingsItemDiffCallback();
    public String name;
    public String code;
    public String symbol;

    private static class SettingsItemDiffCallback extends DiffUtil.ItemCallback {
        public boolean contentsSame(CurrencyOption oldOption, CurrencyOption newOption) {
            return false;
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Both casts assume each item in the diffed list is a CurrencyOption; any other item
            // type throws ClassCastException here.
            return itemsSame((CurrencyOption) oldItem, (CurrencyOption) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return contentsSame((CurrencyOption) oldItem, (CurrencyOption) newItem);
        }

        public boolean itemsSame(CurrencyOption oldOption, CurrencyOption newOption) {
            return false;
        }
    }

}
