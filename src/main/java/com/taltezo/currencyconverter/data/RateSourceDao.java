/*
 * Room DAO contract for the ratesource table. Its single and bulk writes use REPLACE, so inserting
 * an existing id overwrites that row. Its reads return one row by id, all rows, a row count, or
 * whether the table has any row.
 */
package com.taltezo.currencyconverter.data;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Date;
import java.util.List;

@Dao
public interface RateSourceDao {
    @Query("DELETE FROM ratesource")
    void clear();

    /**
     * Changes only lastUpdated; an id with no row updates nothing.
     */
    @Query("UPDATE ratesource SET lastUpdated = :time WHERE id = :sourceId")
    void setUpdatedTime(int sourceId, Date time);

    @Insert(onConflict = REPLACE)
    long insertReturningId(RateSource item);

    @Insert(onConflict = REPLACE)
    void insertAll(List<RateSource> items);

    @Insert(onConflict = REPLACE)
    void insert(RateSource... items);

    @Update(onConflict = REPLACE)
    void update(RateSource... items);

    @Update(onConflict = REPLACE)
    void updateAll(List<RateSource> items);

    @Delete
    void delete(RateSource item);

    @Delete
    void empty(RateSource item);

    @Query("SELECT * FROM ratesource")
    List<RateSource> getAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM ratesource WHERE id = :id LIMIT 1")
    RateSource getById(int id);

    @Query("SELECT count(*) FROM ratesource")
    int getCount();

    /**
     * Yields 1 if the table has any row and 0 when it is empty.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM ratesource LIMIT 1)")
    int any();
}
