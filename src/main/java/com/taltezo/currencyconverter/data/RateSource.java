/*
 * Room entity for one rate source. Its id is set by the caller, not generated, and lastUpdated is
 * what RateSourceDao.setUpdatedTime writes.
 */
package com.taltezo.currencyconverter.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

@Entity
public class RateSource {
    @PrimaryKey
    @NotNull
    public int id;

    public String name;

    public String nameLoc;

    public String loc;

    public String currencies;

    public int count;

    public Date lastUpdated;
}
