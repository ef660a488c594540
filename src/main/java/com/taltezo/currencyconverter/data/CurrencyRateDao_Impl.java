/*
 * Implements CurrencyRateDao on a RoomDatabase by binding each query by hand. The constructor
 * builds reusable insert, delete and update statements plus a shared clear statement. Each write
 * method runs its statement inside a transaction that is marked successful only after the
 * statement runs, so an exception rolls back the whole batch. Each read method acquires a pooled
 * query, binds arguments by position, maps every cursor row into a new CurrencyRate through
 * Converters, and closes the cursor and releases the query in finally.
 */
package com.taltezo.currencyconverter.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyRateDao_Impl implements CurrencyRateDao {
  // Database every statement and transaction runs on; all the adapters built in the constructor
  // share it.
  private final RoomDatabase __db;

  // Binds all seven columns to INSERT OR REPLACE, so a row with an existing id is swapped out
  // instead of raising a conflict.
  private final EntityInsertionAdapter<CurrencyRate> __insertionAdapterOfCurrencyRate;

  // Deletes by id alone; the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<CurrencyRate> __deletionAdapterOfCurrencyRate;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<CurrencyRate> __updateAdapterOfCurrencyRate;

  // Prepared once and reused by clear(); each acquire must be paired with a release so the
  // statement goes back to its shared slot.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CurrencyRateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrencyRate = new EntityInsertionAdapter<CurrencyRate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CurrencyRate` (`id`,`left`,`right`,`base`,`rate`,`source`,`actual`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CurrencyRate entity) {
        // Parameter indexes follow the createQuery column list: 1 id, 2 left, 3 right, 4 base, 5
        // rate, 6 source, 7 actual; a null field binds SQL NULL instead of reaching bindString.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.left == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.left);
        }
        if (entity.right == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.right);
        }
        // BigDecimal fields are stored as the text returned by Converters; a null result from the
        // converter is bound as NULL.
        final String _tmp;
        _tmp = Converters.decimalToString(entity.base);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.decimalToString(entity.rate);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // source is a primitive int, so it needs no null check.
        statement.bindLong(6, entity.source);
        final Long _tmp_2;
        // The Date becomes a Long timestamp; a null Long stores NULL.
        _tmp_2 = Converters.dateToTimestamp(entity.actual);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfCurrencyRate = new EntityDeletionOrUpdateAdapter<CurrencyRate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `CurrencyRate` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CurrencyRate entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
      }
    };
    this.__updateAdapterOfCurrencyRate = new EntityDeletionOrUpdateAdapter<CurrencyRate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `CurrencyRate` SET `id` = ?,`left` = ?,`right` = ?,`base` = ?,`rate` = ?,`source` = ?,`actual` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CurrencyRate entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.left == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.left);
        }
        if (entity.right == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.right);
        }
        final String _tmp;
        _tmp = Converters.decimalToString(entity.base);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.decimalToString(entity.rate);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        statement.bindLong(6, entity.source);
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(entity.actual);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        // Parameter 8 is the WHERE id, taken from the same field as parameter 1, so the row keeps
        // its key while its other columns change.
        if (entity.id == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.id);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM currencyrate";
        return _query;
      }
    };
  }

  // Lists no converter classes; Converters is called statically from the bind and mapping code.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(*) FROM currencyrate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called inside a suspending transaction; these blocking queries must run outside
    // one.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row, so the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int any() {
    // EXISTS yields 1 when at least one row is present and 0 otherwise, so the check stops at the
    // first row instead of counting them all.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM currencyrate LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final CurrencyRate... rates) {
    __db.assertNotSuspendingTransaction();
    // All rates go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the earlier inserts too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrencyRate.insert(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CurrencyRate... rates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity; an entity whose id matches no row changes
      // nothing and is not inserted.
      __updateAdapterOfCurrencyRate.handleMultiple(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CurrencyRate rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most one row, the one whose id equals rate.id.
      __deletionAdapterOfCurrencyRate.handle(rate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void empty(final CurrencyRate rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same statement as delete, so it removes only the row keyed by rate.id; clear() is
      // what empties the table.
      __deletionAdapterOfCurrencyRate.handle(rate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<CurrencyRate> rates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Follows the same path as insert, with the batch passed as a List.
      __insertionAdapterOfCurrencyRate.insert(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<CurrencyRate> rates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCurrencyRate.handleMultiple(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to its slot even when the delete or the commit throws.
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

  @Override
  public long insertReturningId(final CurrencyRate rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row, not the String id, because the text primary
      // key sits beside the table's own rowid.
      final long _result = __insertionAdapterOfCurrencyRate.insertAndReturnId(rate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CurrencyRate> getByPair(final String id1, final String id2) {
    final String _sql = "SELECT * FROM currencyrate WHERE (left = ? and right = ?) or (left = ? and right = ?)";
    // Four placeholders carry two arguments in the order id1, id2, id2, id1, matching the query's
    // two orientations, so ("A","B") finds rows stored as A/B or as B/A.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null id binds NULL, and a comparison with NULL is never true in SQL, so a null for either
    // argument returns an empty list.
    if (id1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id1);
    }
    _argIndex = 2;
    if (id2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id2);
    }
    _argIndex = 3;
    if (id2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id2);
    }
    _argIndex = 4;
    if (id1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * works whatever the column order; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
      // The cursor count only presizes the list; moveToNext starts before the first row, so every
      // row is read.
      final List<CurrencyRate> _result = new ArrayList<CurrencyRate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CurrencyRate _item;
        _item = new CurrencyRate();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfLeft)) {
          _item.left = null;
        } else {
          _item.left = _cursor.getString(_cursorIndexOfLeft);
        }
        if (_cursor.isNull(_cursorIndexOfRight)) {
          _item.right = null;
        } else {
          _item.right = _cursor.getString(_cursorIndexOfRight);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBase)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBase);
        }
        // Text columns go back through Converters to BigDecimal; a NULL column hands null to the
        // converter.
        _item.base = Converters.decimalFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRate);
        }
        _item.rate = Converters.decimalFromString(_tmp_1);
        // Read without a null check to match the primitive int field.
        _item.source = _cursor.getInt(_cursorIndexOfSource);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActual)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfActual);
        }
        _item.actual = Converters.dateFromTimestamp(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CurrencyRate> getByAny(final String id) {
    final String _sql = "SELECT * FROM currencyrate WHERE left = ? or right = ?";
    // The same id is bound twice, so it matches rows where it sits on either side: "A" returns
    // both A/B and C/A.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Row mapping is the same as in getByPair, column for column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
      final List<CurrencyRate> _result = new ArrayList<CurrencyRate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CurrencyRate _item;
        _item = new CurrencyRate();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfLeft)) {
          _item.left = null;
        } else {
          _item.left = _cursor.getString(_cursorIndexOfLeft);
        }
        if (_cursor.isNull(_cursorIndexOfRight)) {
          _item.right = null;
        } else {
          _item.right = _cursor.getString(_cursorIndexOfRight);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBase)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBase);
        }
        _item.base = Converters.decimalFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRate);
        }
        _item.rate = Converters.decimalFromString(_tmp_1);
        _item.source = _cursor.getInt(_cursorIndexOfSource);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActual)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfActual);
        }
        _item.actual = Converters.dateFromTimestamp(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLastActualDate() {
    // max() is an aggregate, so one row comes back even for an empty table; the value is a raw
    // timestamp and is not turned back into a Date.
    final String _sql = "SELECT max(actual) FROM currencyrate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
