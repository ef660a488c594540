/*
 * Declares reads and writes on the currencyrate table: counts and an existence check, single and
 * batch inserts and updates that replace on key conflict, deletes by entity id or of every row,
 * and lookups of rates touching one id or a pair. Transactions and row mapping live in the
 * implementing class.
 */
package com.taltezo.currencyconverter.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CurrencyRateDao {
    @Query("SELECT count(*) FROM currencyrate")
    int getCount();

    @Query("SELECT EXISTS(SELECT 1 FROM currencyrate LIMIT 1)")
    int any();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CurrencyRate... rates);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CurrencyRate... rates);

    @Delete
    void delete(CurrencyRate rate);

    @Delete
    void empty(CurrencyRate rate);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CurrencyRate> rates);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<CurrencyRate> rates);

    @Query("DELETE FROM currencyrate")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertReturningId(CurrencyRate rate);

    /**
     * Matches both orientations, so asking for A/B also returns a row stored as B/A.
     */
    @Query("SELECT * FROM currencyrate WHERE (left = :id1 and right = :id2) or (left = :id2 and right = :id1)")
    List<CurrencyRate> getByPair(String id1, String id2);

    @Query("SELECT * FROM currencyrate WHERE left = :id or right = :id")
    List<CurrencyRate> getByAny(String id);

    /**
     * Yields the newest stored timestamp as a raw long rather than a Date.
     */
    @Query("SELECT max(actual) FROM currencyrate")
    long getLastActualDate();
}
