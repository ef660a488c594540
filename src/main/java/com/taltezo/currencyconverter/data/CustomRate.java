package com.taltezo.currencyconverter.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.math.BigDecimal;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

@Entity
public class CustomRate {
    /**
     * Primitive int with autoGenerate: inserting with id 0 lets SQLite assign the next key.
     */
    @NotNull
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String left;
    public String right;

    public BigDecimal rate;
    public Date actual;
}
