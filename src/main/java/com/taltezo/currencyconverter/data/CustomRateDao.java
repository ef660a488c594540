package com.taltezo.currencyconverter.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CustomRateDao {
    @Query("SELECT count(*) FROM customrate")
    int getCount();

    @Query("SELECT EXISTS(SELECT 1 FROM customrate LIMIT 1)")
    int any();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CustomRate... rates);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CustomRate... rates);

    @Delete
    void delete(CustomRate rate);

    @Delete
    void empty(CustomRate rate);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CustomRate> rates);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<CustomRate> rates);

    @Query("DELETE FROM customrate")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertReturningId(CustomRate rate);

    @Query("SELECT * FROM customrate WHERE (left = :id1 and right = :id2) or (left = :id2 and right = :id1)")
    List<CustomRate> getByPair(String id1, String id2);

    @Query("SELECT * FROM customrate WHERE left = :id or right = :id")
    List<CustomRate> getByAny(String id);

    /**
     * Deletes both orientations at once, so removing A/B also removes any B/A entry; several rows
     * can go, since nothing makes a pair unique in this table.
     */
    @Query("DELETE FROM customrate WHERE (left = :id1 and right = :id2) or (left = :id2 and right = :id1)")
    void deleteByPair(String id1, String id2);
}
