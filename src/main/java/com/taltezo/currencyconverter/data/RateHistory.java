/*
 * Room entity recording one loaded history entry for a rate type, currency pair, source and
 * currency, with the time it was loaded.
 */
package com.taltezo.currencyconverter.data;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

@Entity(indices = {@Index(value = {"type", "left", "right", "source", "currency"}, name = "ix_rate_hist_left_right"),
        @Index(value = {"loaded"}, name = "ix_rate_hist_loaded")})
public class RateHistory {
    @PrimaryKey(autoGenerate = true)
    @NotNull
    public long id;
    public int type;
    public int source;
    public String left;
    public String right;
    public String currency;
    public Date loaded;
}
