/*
 * Room data access interface for RateHistory rows: inserts and updates replace conflicting rows,
 * deletes remove rows by primary key, and the queries delete, list or prune entries that match a
 * type, currency pair, source and currency.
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
public interface RateHistoryDao {
    @Insert(onConflict = REPLACE)
    void insertAll(List<RateHistory> rates);

    @Insert(onConflict = REPLACE)
    void insert(RateHistory... rates);

    @Delete
    void delete(RateHistory rate);

    /**
     * Deletes the same way as delete, matching the row by primary key.
     */
    @Delete
    void empty(RateHistory rate);

    @Update(onConflict = REPLACE)
    void updateAll(List<RateHistory> rates);

    @Update(onConflict = REPLACE)
    void update(RateHistory... rates);

    @Insert(onConflict = REPLACE)
    long insertReturningId(RateHistory rate);

    /**
     * Matches only the given direction of the pair, unlike the custom-rate pair queries.
     */
    @Query("DELETE FROM RateHistory WHERE type = :type and left = :left and right = :right and source = :source and currency = :currency")
    void deletePair(int type, String left, String right, int source, String currency);

    /**
     * Rows come back newest first by loaded time.
     */
    @Query("SELECT * FROM RateHistory WHERE type = :type and left = :left and right = :right and source = :source and currency = :currency order by loaded desc")
    List<RateHistory> getByPair(int type, String left, String right, int source, String currency);

    @Query("DELETE FROM RateHistory")
    void clear();

    /**
     * Removes entries loaded strictly before minDate; rows whose loaded is NULL are kept, because
     * a comparison with NULL is never true.
     */
    @Query("DELETE FROM RateHistory WHERE loaded < :minDate")
    void cleanup(Date minDate);
}
