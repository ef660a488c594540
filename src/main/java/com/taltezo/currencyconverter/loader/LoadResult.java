package com.taltezo.currencyconverter.loader;

//Result of loading rates list
public enum LoadResult {
    /**
     * Callers treat SUCCESS and PARTIALLY alike as a good update.
     */
    SUCCESS,    // loaded from all sources without errors
    PARTIALLY, // loaded from some sources
    CANCELLED, // loading was cancelled
    FAILURE    // loading from all sources has failed

}
