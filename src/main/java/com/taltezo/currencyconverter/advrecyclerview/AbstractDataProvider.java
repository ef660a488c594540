package com.taltezo.currencyconverter.advrecyclerview;

/**
 * Base of list data models; Data is what a row model implements.
 */
public abstract class AbstractDataProvider {

    public static abstract class Data {
        public abstract long getId();

        public abstract int getViewType();

        public abstract boolean isSectionHeader();

        public abstract String getText();

        public abstract boolean isPinned();

        public abstract void setPinned(boolean pinned);
    }
}
