/*
 * Runs the CurrencyDao queries on the Room database passed to the constructor. The constructor
 * prepares an insertion adapter and four reusable write statements once; each write method
 * acquires its statement, binds arguments, executes inside a transaction and releases the
 * statement in a finally block, while each read acquires a pooled query, binds, walks the cursor
 * into new Currency objects and closes and releases both in a finally block. Argument indexes
 * follow the order of the ? marks in each SQL text. A null string argument binds SQL NULL, and
 * since NULL never equals anything, a lookup by a null value finds nothing.
 */
package com.taltezo.currencyconverter.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDao_Impl implements CurrencyDao {
  // The database every statement runs on; the transactions opened here nest inside one a caller
  // already holds, such as the runInTransaction block in AppDatabase that hands this DAO to
  // CurrencyInitializer, and commit only with the outermost.
  private final RoomDatabase __db;

  // Turns each Currency into one execution of the INSERT OR REPLACE below.
  private final EntityInsertionAdapter<Currency> __insertionAdapterOfCurrency;

  // Each SharedSQLiteStatement compiles its SQL once and lends it out through acquire and release,
  // so repeated calls skip recompiling.
  private final SharedSQLiteStatement __preparedStmtOfSetTranslation;

  private final SharedSQLiteStatement __preparedStmtOfSetDefaultTranslation;

  // Backs the one-argument setDefaultTranslation overload; the unsuffixed field backs the version
  // that touches every row.
  private final SharedSQLiteStatement __preparedStmtOfSetDefaultTranslation_1;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CurrencyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrency = new EntityInsertionAdapter<Currency>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row with the same id before inserting, so importing the
        // same currency twice leaves one row holding the later values; the eleven columns here set
        // the bind indexes 1 to 11 used below.
        return "INSERT OR REPLACE INTO `Currency` (`id`,`code`,`rowId`,`name`,`defName`,`type`,`countryCode2alpha`,`countryCode`,`countryName`,`countryDefName`,`flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity in column order; text fields become SQL NULL when null, while rowId, type
      // and flag are primitives and always bind a number, 0 for an unset field. A null id binds
      // NULL into the NOT NULL primary key, so SQLite rejects that row.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final Currency entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.code == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.code);
        }
        statement.bindLong(3, entity.rowId);
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.name);
        }
        if (entity.defName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.defName);
        }
        statement.bindLong(6, entity.type);
        if (entity.countryCode2alpha == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.countryCode2alpha);
        }
        if (entity.countryCode == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.countryCode);
        }
        if (entity.countryName == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.countryName);
        }
        if (entity.countryDefName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.countryDefName);
        }
        // flag fills the eleventh and last marker, so adding a column means renumbering from its
        // position onward.
        statement.bindLong(11, entity.flag);
      }
    };
    this.__preparedStmtOfSetTranslation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Markers 1 and 2 are in SET and 3 in WHERE, which is why setTranslation binds id last.
        final String _query = "UPDATE currency SET name = ?, countryName = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefaultTranslation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a WHERE clause this resets every row to its default names.
        final String _query = "UPDATE currency SET name = defName, countryName = countryDefName";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefaultTranslation_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The same reset limited to one id; a null or unknown id changes nothing.
        final String _query = "UPDATE currency SET name = defName, countryName = countryDefName WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every currency row; the table itself stays.
        final String _query = "DELETE FROM currency";
        return _query;
      }
    };
  }

  // All rows go in under one transaction: if any row throws, endTransaction runs without the
  // success mark and none of the list is kept. For three currencies where the second has a null
  // id, the table ends as it was before the call.
  @Override
  public void insertAll(final List<Currency> currencies) {
    // Room's guard against running this blocking method inside a transaction opened through its
    // suspending API.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared insert once per element, in list order, so for two entries
      // with the same id the later one is the row that remains.
      __insertionAdapterOfCurrency.insert(currencies);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran; otherwise it rolls back, and inside a
      // caller's transaction it marks that transaction to roll back too.
      __db.endTransaction();
    }
  }

  // Writes localized names for one id: the id is bound last because its marker comes after the two
  // in SET. An id that matches no row updates nothing and raises no error, since the count from
  // executeUpdateDelete is discarded.
  @Override
  public void setTranslation(final String id, final String name, final String countryName) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is shared, so it must go back through release even when execution
    // fails, which the outer finally ensures.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTranslation.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (countryName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, countryName);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetTranslation.release(_stmt);
    }
  }

  // Copies defName into name and countryDefName into countryName on every row, undoing any
  // translation.
  @Override
  public void setDefaultTranslation() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefaultTranslation.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetDefaultTranslation.release(_stmt);
    }
  }

  // Same copy for a single id.
  @Override
  public void setDefaultTranslation(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefaultTranslation_1.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetDefaultTranslation_1.release(_stmt);
    }
  }

  // Empties the table; run within a caller's transaction, the delete becomes visible to other
  // connections only when that transaction commits.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns the first currency of the country in rowId order, or null. With two rows for the same
  // country whose rowId values are 5 and 9, ORDER BY rowId LIMIT 1 returns the one at 5.
  @Override
  public Currency getByCountry(final String country) {
    final String _sql = "SELECT * FROM currency WHERE countryCode2alpha = ? ORDER BY rowId LIMIT 1";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; it must be
    // released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first and null gives no cancellation
    // signal, so rows are read straight from the live cursor, which the finally block closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading and each lookup throws if the
      // column is missing, so the order of columns under SELECT * does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "defName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountryCode2alpha = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2alpha");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDefName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final Currency _result;
      // No row means moveToFirst returns false and the method returns null rather than an empty
      // Currency.
      if (_cursor.moveToFirst()) {
        _result = new Currency();
        // Text columns are checked with isNull before reading so that SQL NULL becomes Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        // rowId is NOT NULL, so it is read with getInt without a null check.
        _result.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDefName)) {
          _result.defName = null;
        } else {
          _result.defName = _cursor.getString(_cursorIndexOfDefName);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfCountryCode2alpha)) {
          _result.countryCode2alpha = null;
        } else {
          _result.countryCode2alpha = _cursor.getString(_cursorIndexOfCountryCode2alpha);
        }
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _result.countryCode = null;
        } else {
          _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _result.countryName = null;
        } else {
          _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        if (_cursor.isNull(_cursorIndexOfCountryDefName)) {
          _result.countryDefName = null;
        } else {
          _result.countryDefName = _cursor.getString(_cursorIndexOfCountryDefName);
        }
        _result.flag = _cursor.getInt(_cursorIndexOfFlag);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally happens on every path, including a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up by code and type; without ORDER BY, if several rows share both values SQLite may
  // return any of them. Returns null when none match.
  @Override
  public Currency getByCodeAndType(final String code, final int type) {
    final String _sql = "SELECT * FROM currency WHERE code = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    // type binds as a long at the second marker.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "defName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountryCode2alpha = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2alpha");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDefName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final Currency _result;
      if (_cursor.moveToFirst()) {
        _result = new Currency();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        _result.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDefName)) {
          _result.defName = null;
        } else {
          _result.defName = _cursor.getString(_cursorIndexOfDefName);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfCountryCode2alpha)) {
          _result.countryCode2alpha = null;
        } else {
          _result.countryCode2alpha = _cursor.getString(_cursorIndexOfCountryCode2alpha);
        }
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _result.countryCode = null;
        } else {
          _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _result.countryName = null;
        } else {
          _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        if (_cursor.isNull(_cursorIndexOfCountryDefName)) {
          _result.countryDefName = null;
        } else {
          _result.countryDefName = _cursor.getString(_cursorIndexOfCountryDefName);
        }
        _result.flag = _cursor.getInt(_cursorIndexOfFlag);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // id is the primary key, so at most one row comes back and no LIMIT is needed.
  @Override
  public Currency getById(final String id) {
    final String _sql = "SELECT * FROM currency WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true, so getById(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Reading opens no transaction, unlike the write methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "defName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountryCode2alpha = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2alpha");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDefName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final Currency _result;
      if (_cursor.moveToFirst()) {
        _result = new Currency();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        _result.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDefName)) {
          _result.defName = null;
        } else {
          _result.defName = _cursor.getString(_cursorIndexOfDefName);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfCountryCode2alpha)) {
          _result.countryCode2alpha = null;
        } else {
          _result.countryCode2alpha = _cursor.getString(_cursorIndexOfCountryCode2alpha);
        }
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _result.countryCode = null;
        } else {
          _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _result.countryName = null;
        } else {
          _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        if (_cursor.isNull(_cursorIndexOfCountryDefName)) {
          _result.countryDefName = null;
        } else {
          _result.countryDefName = _cursor.getString(_cursorIndexOfCountryDefName);
        }
        _result.flag = _cursor.getInt(_cursorIndexOfFlag);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the IN list at call time with one marker per id: for three ids the SQL ends in IN
  // (?,?,?) and arguments bind at 1 to 3. Each id uses one bound variable, so the list size counts
  // against SQLite's limit on them. A null list throws at ids.size().
  @Override
  public List<Currency> getByIds(final List<String> ids) {
    // The SQL text differs by list size, so it cannot be a single shared prepared statement like
    // the write methods use.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM currency WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No constant arguments precede the list, hence the zero.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the iteration order of ids, matching the marker order.
    for (String _item : ids) {
      // A null element binds NULL and so matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "defName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountryCode2alpha = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2alpha");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDefName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      // Rows come back in no stated order, not in the order of ids, and an id listed twice yields
      // its row once, because each table row is matched at most once.
      final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop also handles zero rows, returning an
      // empty list.
      while (_cursor.moveToNext()) {
        final Currency _item_1;
        _item_1 = new Currency();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item_1.code = null;
        } else {
          _item_1.code = _cursor.getString(_cursorIndexOfCode);
        }
        _item_1.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDefName)) {
          _item_1.defName = null;
        } else {
          _item_1.defName = _cursor.getString(_cursorIndexOfDefName);
        }
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfCountryCode2alpha)) {
          _item_1.countryCode2alpha = null;
        } else {
          _item_1.countryCode2alpha = _cursor.getString(_cursorIndexOfCountryCode2alpha);
        }
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _item_1.countryCode = null;
        } else {
          _item_1.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _item_1.countryName = null;
        } else {
          _item_1.countryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        if (_cursor.isNull(_cursorIndexOfCountryDefName)) {
          _item_1.countryDefName = null;
        } else {
          _item_1.countryDefName = _cursor.getString(_cursorIndexOfCountryDefName);
        }
        _item_1.flag = _cursor.getInt(_cursorIndexOfFlag);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every currency in rowId order, the bundled order; AppDatabase calls it once after
  // opening to warm the database up.
  @Override
  public List<Currency> getAllCurrency() {
    final String _sql = "SELECT * FROM currency ORDER BY rowId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "defName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountryCode2alpha = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2alpha");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryDefName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDefName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      // Presized to the cursor's row count so the list does not grow while filling.
      final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
      // Each row becomes a fresh Currency; the list holds no shared instances.
      while (_cursor.moveToNext()) {
        final Currency _item;
        _item = new Currency();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDefName)) {
          _item.defName = null;
        } else {
          _item.defName = _cursor.getString(_cursorIndexOfDefName);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfCountryCode2alpha)) {
          _item.countryCode2alpha = null;
        } else {
          _item.countryCode2alpha = _cursor.getString(_cursorIndexOfCountryCode2alpha);
        }
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _item.countryCode = null;
        } else {
          _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _item.countryName = null;
        } else {
          _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        if (_cursor.isNull(_cursorIndexOfCountryDefName)) {
          _item.countryDefName = null;
        } else {
          _item.countryDefName = _cursor.getString(_cursorIndexOfCountryDefName);
        }
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Currency has only String and int fields, so no type converter is needed and the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
