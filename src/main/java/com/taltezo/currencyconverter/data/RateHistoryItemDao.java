/*
 * Room DAO contract for RateHistoryItem rows. Inserts and updates use REPLACE, so a row with an
 * existing id is overwritten, and getByParent returns all items of one RateHistory.
 */
package com.taltezo.currencyconverter.data;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RateHistoryItemDao {
    @Insert(onConflict = REPLACE)
    void insert(RateHistoryItem... items);

    @Insert(onConflict = REPLACE)
    long insertReturningId(RateHistoryItem item);

    @Delete
    void delete(RateHistoryItem item);

    @Update(onConflict = REPLACE)
    void update(RateHistoryItem... item);

    @Delete
    void empty(RateHistoryItem item);

    @Insert(onConflict = REPLACE)
    void insertAll(List<RateHistoryItem> items);

    @Update(onConflict = REPLACE)
    void updateAll(List<RateHistoryItem> items);

    @Query("DELETE FROM RateHistoryItem")
    void clear();

    /**
     * A null parentId binds NULL, which matches no row, so the list comes back empty.
     */
    @Query("SELECT * FROM RateHistoryItem WHERE historyId = :parentId")
    List<RateHistoryItem> getByParent(Long parentId);
}
