/*
 * Stores, reads and counts RateSource rows in SQLite through the shared RoomDatabase. Each write
 * opens a transaction, hands the work to an adapter or a shared statement built once in the
 * constructor, marks the transaction successful, and ends it in a finally block, so an exception
 * rolls everything back. Each read acquires a RoomSQLiteQuery, binds any arguments, and copies the
 * cursor into RateSource objects field by field. lastUpdated goes through Converters in both
 * directions: a Date on the object, a Long timestamp in the column. Each overridden method first
 * asserts it is not running inside a suspending transaction.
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
import java.util.Date;
import java.util.List;

/**
 * Implements RateSourceDao on one RoomDatabase; the adapters and statements below are created once
 * per instance and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RateSourceDao_Impl implements RateSourceDao {
  // Every transaction, statement and query in this class runs against this database.
  private final RoomDatabase __db;

  // Its INSERT OR REPLACE means inserting a RateSource whose id already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<RateSource> __insertionAdapterOfRateSource;

  // Matches rows by id alone, so the other fields of the entity passed in do not affect which row
  // is deleted.
  private final EntityDeletionOrUpdateAdapter<RateSource> __deletionAdapterOfRateSource;

  private final EntityDeletionOrUpdateAdapter<RateSource> __updateAdapterOfRateSource;

  // Shared statements are acquired and released on each call; a call must release its statement
  // before another call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfSetUpdatedTime;

  public RateSourceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRateSource = new EntityInsertionAdapter<RateSource>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indices 1 to 7 used in bind; reordering one
        // requires reordering the other.
        return "INSERT OR REPLACE INTO `RateSource` (`id`,`name`,`nameLoc`,`loc`,`currencies`,`count`,`lastUpdated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateSource entity) {
        statement.bindLong(1, entity.id);
        // Text fields that are null are bound explicitly as SQL NULL rather than passed to
        // bindString.
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.nameLoc == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.nameLoc);
        }
        if (entity.loc == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.loc);
        }
        if (entity.currencies == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.currencies);
        }
        statement.bindLong(6, entity.count);
        // The Date is turned into a Long; when that yields null, column 7 is stored as NULL.
        final Long _tmp = Converters.dateToTimestamp(entity.lastUpdated);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
      }
    };
    this.__deletionAdapterOfRateSource = new EntityDeletionOrUpdateAdapter<RateSource>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `RateSource` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateSource entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfRateSource = new EntityDeletionOrUpdateAdapter<RateSource>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameter 8 in the WHERE clause and parameter 1 both take entity.id, so the id is
        // rewritten to its own value. OR REPLACE resolves a constraint conflict by removing the
        // conflicting row instead of aborting.
        return "UPDATE OR REPLACE `RateSource` SET `id` = ?,`name` = ?,`nameLoc` = ?,`loc` = ?,`currencies` = ?,`count` = ?,`lastUpdated` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateSource entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.nameLoc == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.nameLoc);
        }
        if (entity.loc == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.loc);
        }
        if (entity.currencies == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.currencies);
        }
        statement.bindLong(6, entity.count);
        final Long _tmp = Converters.dateToTimestamp(entity.lastUpdated);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        // An entity whose id matches no row changes nothing and raises no error.
        statement.bindLong(8, entity.id);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM ratesource";
        return _query;
      }
    };
    this.__preparedStmtOfSetUpdatedTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the new timestamp and parameter 2 the row id; setUpdatedTime binds them
        // in that order.
        final String _query = "UPDATE ratesource SET lastUpdated = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertReturningId(final RateSource item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRateSource.insertAndReturnId(item);
      // Only this call makes endTransaction commit; if insertAndReturnId throws, it is skipped and
      // the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RateSource> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction. If any row throws, none of the list is
      // kept.
      __insertionAdapterOfRateSource.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RateSource... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRateSource.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RateSource item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRateSource.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void empty(final RateSource item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRateSource.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RateSource... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are updated inside one transaction, so a failure partway leaves none of them
      // changed.
      __updateAdapterOfRateSource.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<RateSource> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRateSource.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and the outer finally releases it
    // even if beginTransaction or the delete throws.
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
  public void setUpdatedTime(final int sourceId, final Date time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUpdatedTime.acquire();
    int _argIndex = 1;
    // A null time leaves lastUpdated NULL for that row.
    final Long _tmp = Converters.dateToTimestamp(time);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The int sourceId is widened to long for binding; if no row has that id, the update affects
    // nothing.
    _stmt.bindLong(_argIndex, sourceId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetUpdatedTime.release(_stmt);
    }
  }

  @Override
  public List<RateSource> getAll() {
    final String _sql = "SELECT * FROM ratesource";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied and no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of inside the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLoc");
      final int _cursorIndexOfLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "loc");
      final int _cursorIndexOfCurrencies = CursorUtil.getColumnIndexOrThrow(_cursor, "currencies");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      // Presized to the cursor's row count, so the list does not grow while rows are added.
      final List<RateSource> _result = new ArrayList<RateSource>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RateSource _item;
        _item = new RateSource();
        // id and count are read with getInt, while the nullable columns are checked with isNull
        // first so they map back to null.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfNameLoc)) {
          _item.nameLoc = null;
        } else {
          _item.nameLoc = _cursor.getString(_cursorIndexOfNameLoc);
        }
        if (_cursor.isNull(_cursorIndexOfLoc)) {
          _item.loc = null;
        } else {
          _item.loc = _cursor.getString(_cursorIndexOfLoc);
        }
        if (_cursor.isNull(_cursorIndexOfCurrencies)) {
          _item.currencies = null;
        } else {
          _item.currencies = _cursor.getString(_cursorIndexOfCurrencies);
        }
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastUpdated);
        }
        // Converts the stored Long back into a Date, giving the reverse of the conversion applied
        // in bind.
        _item.lastUpdated = Converters.dateFromTimestamp(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RateSource getById(final int id) {
    // LIMIT 1 stops after the first match, since id identifies a single row.
    final String _sql = "SELECT * FROM ratesource WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLoc");
      final int _cursorIndexOfLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "loc");
      final int _cursorIndexOfCurrencies = CursorUtil.getColumnIndexOrThrow(_cursor, "currencies");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final RateSource _result;
      // When no row has the given id, moveToFirst fails and the method returns null (see the else
      // branch).
      if (_cursor.moveToFirst()) {
        _result = new RateSource();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfNameLoc)) {
          _result.nameLoc = null;
        } else {
          _result.nameLoc = _cursor.getString(_cursorIndexOfNameLoc);
        }
        if (_cursor.isNull(_cursorIndexOfLoc)) {
          _result.loc = null;
        } else {
          _result.loc = _cursor.getString(_cursorIndexOfLoc);
        }
        if (_cursor.isNull(_cursorIndexOfCurrencies)) {
          _result.currencies = null;
        } else {
          _result.currencies = _cursor.getString(_cursorIndexOfCurrencies);
        }
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastUpdated);
        }
        _result.lastUpdated = Converters.dateFromTimestamp(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(*) FROM ratesource";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, for example 0 on an empty table, so the else
      // branch is only a fallback.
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
    // EXISTS returns 1 if at least one row exists, else 0, so any() returns 1 or 0 rather than the
    // row count; use getCount for the number.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM ratesource LIMIT 1)";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
