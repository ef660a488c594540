/*
 * Declares the Room queries on the Currency table that CurrencyDao_Impl runs. Single-row lookups
 * return null when nothing matches, inserts replace a row with the same id, and the translation
 * updates move text between name and countryName and their default copies.
 */
package com.taltezo.currencyconverter.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CurrencyDao {
    /**
     * The country is the lower-case alpha-2 code; the first currency of the bundled order wins.
     */
    @Query("SELECT * FROM currency WHERE countryCode2alpha = :country ORDER BY rowId LIMIT 1")
    Currency getByCountry(String country);

    /**
     * No ORDER BY, so when several rows share code and type, which one comes back is arbitrary.
     */
    @Query("SELECT * FROM currency WHERE code = :code AND type = :type LIMIT 1")
    Currency getByCodeAndType(String code, int type);

    @Query("SELECT * FROM currency WHERE id = :id")
    Currency getById(String id);

    @Query("SELECT * FROM currency WHERE id IN (:ids)")
    List<Currency> getByIds(List<String> ids);

    @Query("SELECT * FROM currency ORDER BY rowId")
    List<Currency> getAllCurrency();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Currency> currencies);

    @Query("UPDATE currency SET name = :name, countryName = :countryName WHERE id = :id")
    void setTranslation(String id, String name, String countryName);

    /**
     * No WHERE: every row goes back to its default names.
     */
    @Query("UPDATE currency SET name = defName, countryName = countryDefName")
    void setDefaultTranslation();

    @Query("UPDATE currency SET name = defName, countryName = countryDefName WHERE id = :id")
    void setDefaultTranslation(String id);

    @Query("DELETE FROM currency")
    void clear();
}
