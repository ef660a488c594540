/*
 * Room entity for one dated rate in a history. Its historyId points at a RateHistory row and is
 * indexed for lookups, and deleting that parent row cascades to its items.
 */
package com.taltezo.currencyconverter.data;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.math.BigDecimal;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

@Entity(indices = {@Index(value = "historyId")}, foreignKeys = {
        @ForeignKey(entity = RateHistory.class, parentColumns = "id", childColumns = "historyId", onDelete = ForeignKey.CASCADE)
})
public class RateHistoryItem {
    @PrimaryKey(autoGenerate = true)
    @NotNull
    public long id;

    public long historyId;

    public BigDecimal rate;

    public Date date;
}
