/*
 * Implements RateHistoryDao over a Room database. Each write wraps one adapter call or shared
 * statement in a transaction. Each read binds its arguments into a pooled query and maps the
 * cursor rows to RateHistory objects. The constructor builds three entity adapters, for insert,
 * delete and update, plus three reusable SQL statements, all tied to the same RoomDatabase, so
 * every method works through that one database. Date fields pass through
 * Converters.dateToTimestamp on the way in and Converters.dateFromTimestamp on the way out.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class RateHistoryDao_Impl implements RateHistoryDao {
  // Database that every adapter and statement below is bound to; all transactions begin and end on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RateHistory> __insertionAdapterOfRateHistory;

  private final EntityDeletionOrUpdateAdapter<RateHistory> __deletionAdapterOfRateHistory;

  private final EntityDeletionOrUpdateAdapter<RateHistory> __updateAdapterOfRateHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeletePair;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  public RateHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id,
    // while a non-zero id replaces the existing row with that id. Example: id 0 becomes a new row,
    // and id 7 overwrites row 7.
    this.__insertionAdapterOfRateHistory = new EntityInsertionAdapter<RateHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RateHistory` (`id`,`type`,`left`,`right`,`source`,`currency`,`loaded`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      // Bind order must match the column list in createQuery: id, type, left, right, source,
      // currency and loaded as positions 1 to 7. Null strings and a null converted date are bound
      // as SQL NULL.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateHistory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.type);
        if (entity.left == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.left);
        }
        if (entity.right == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.right);
        }
        statement.bindLong(5, entity.source);
        if (entity.currency == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.currency);
        }
        final Long _tmp = Converters.dateToTimestamp(entity.loaded);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
      }
    };
    // Delete adapter keys on id alone, so only the id field of the passed entity matters; an id
    // with no row deletes nothing.
    this.__deletionAdapterOfRateHistory = new EntityDeletionOrUpdateAdapter<RateHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `RateHistory` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateHistory entity) {
        statement.bindLong(1, entity.id);
      }
    };
    // Update adapter finds the row by the id in position 8 and rewrites all columns; OR REPLACE
    // lets SQLite resolve a unique-constraint clash by removing the clashing row.
    this.__updateAdapterOfRateHistory = new EntityDeletionOrUpdateAdapter<RateHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `RateHistory` SET `id` = ?,`type` = ?,`left` = ?,`right` = ?,`source` = ?,`currency` = ?,`loaded` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateHistory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.type);
        if (entity.left == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.left);
        }
        if (entity.right == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.right);
        }
        statement.bindLong(5, entity.source);
        if (entity.currency == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.currency);
        }
        final Long _tmp = Converters.dateToTimestamp(entity.loaded);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        // The same id fills the WHERE slot, so the primary key itself never changes through this
        // update.
        statement.bindLong(8, entity.id);
      }
    };
    // Shared statements are compiled once and reused; acquire hands one out and release returns
    // it, which is why the callers below release in finally.
    this.__preparedStmtOfDeletePair = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // All five columns must match. An equality against NULL is never true in SQL, so a null
        // left, right or currency deletes nothing.
        final String _query = "DELETE FROM RateHistory WHERE type = ? and left = ? and right = ? and source = ? and currency = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM RateHistory";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows whose loaded value is strictly older than the bound value are deleted; a row whose
        // loaded is NULL never matches.
        final String _query = "DELETE FROM RateHistory WHERE loaded < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RateHistory... items) {
    // Room's guard against running this blocking call inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the whole batch.
      __insertionAdapterOfRateHistory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertReturningId(final RateHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, which is the new key when item.id was 0.
      long _result = __insertionAdapterOfRateHistory.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RateHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by item.id only, inside its own transaction.
      __deletionAdapterOfRateHistory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RateHistory... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated by its own id inside the same transaction; an item whose id matches
      // no row changes nothing.
      __updateAdapterOfRateHistory.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same statement as delete: removes the row whose id equals item.id.
  @Override
  public void empty(final RateHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRateHistory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RateHistory> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of insert, with the same all-or-nothing transaction.
      __insertionAdapterOfRateHistory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<RateHistory> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRateHistory.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePair(final int type, final String left, final String right, final int source,
      final String currency) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound in the order of the WHERE clause (type, left, right, source, currency)
    // before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePair.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    if (left == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, left);
    }
    _argIndex = 3;
    if (right == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, right);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, source);
    _argIndex = 5;
    if (currency == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currency);
    }
    // The outer finally returns the statement to the shared pool even when the delete or the
    // transaction fails.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePair.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every RateHistory row. RateHistoryItem rows reference these ids with ON DELETE
        // CASCADE, so their items go too when SQLite foreign-key enforcement is on.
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
  public void cleanup(final Date date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    int _argIndex = 1;
    // If the converter yields null, the comparison loaded < NULL is never true and cleanup deletes
    // nothing.
    final Long _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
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
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  @Override
  public List<RateHistory> getByPair(final int type, final String left, final String right,
      final int source, final String currency) {
    // Returns the newest rows first by loaded; SQLite sorts NULL lowest, so rows without a loaded
    // time come last.
    final String _sql = "SELECT * FROM RateHistory WHERE type = ? and left = ? and right = ? and source = ? and currency = ? order by loaded desc";
    // Pooled query sized for exactly five arguments; it is released only after the cursor has been
    // read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (left == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, left);
    }
    _argIndex = 3;
    if (right == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, right);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, source);
    _argIndex = 5;
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the cursor is closed and the query released in finally even if
    // mapping a row fails.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; a missing column throws here instead
      // of yielding wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      // Capacity is the row count, so no match gives an empty list, never null.
      final List<RateHistory> _result = new ArrayList<RateHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RateHistory _item;
        _item = new RateHistory();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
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
        _item.source = _cursor.getInt(_cursorIndexOfSource);
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _item.currency = null;
        } else {
          _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        }
        // A NULL in loaded stays null until dateFromTimestamp turns it into the Date field.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLoaded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLoaded);
        }
        _item.loaded = Converters.dateFromTimestamp(_tmp);
        _result.add(_item);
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
