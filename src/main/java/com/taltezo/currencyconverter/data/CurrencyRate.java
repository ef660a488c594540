/*
 * Row of the currencyrate table, keyed by a text id; the two composite indexes let lookups that
 * filter by left-then-right or by right-then-left both use an index.
 */
package com.taltezo.currencyconverter.data;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.math.BigDecimal;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

@Entity(indices = {
    @Index(name = "ix_rate_left_right", value = {"left", "right"}),
    @Index(name = "ix_rate_right_left", value = {"right", "left"})
})
public class CurrencyRate {
    @NotNull
    @PrimaryKey
    public String id;

    public String left;
    public String right;
    
    public BigDecimal base;
    public BigDecimal rate;
    public int source;
    public Date actual;
}
