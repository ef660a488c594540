/*
 * Implements CustomRateDao over a Room database, turning CustomRate objects into SQL parameters
 * for writes and cursor rows back into CustomRate objects for reads. Inserts, updates and deletes
 * by id go through adapter objects built once in the constructor, while deleteByPair and clear use
 * shared prepared statements that are acquired and released around each call. Every write runs in
 * its own transaction, which commits only if the statement finishes without throwing. Rate values
 * are stored as text and dates as long timestamps through Converters, and a null becomes SQL NULL.
 * Each overridden DAO method asserts it is not inside a suspending transaction before touching the
 * database.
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
public final class CustomRateDao_Impl implements CustomRateDao {
  // Database that every adapter and statement is bound to; it also supplies the transactions each
  // write runs in.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomRate> __insertionAdapterOfCustomRate;

  private final EntityDeletionOrUpdateAdapter<CustomRate> __deletionAdapterOfCustomRate;

  private final EntityDeletionOrUpdateAdapter<CustomRate> __updateAdapterOfCustomRate;

  // Built lazily and reused between calls, so each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPair;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CustomRateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomRate = new EntityInsertionAdapter<CustomRate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid; any other id
        // replaces the row that has it, e.g. id 0 inserts a fresh row and id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `CustomRate` (`id`,`left`,`right`,`rate`,`actual`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CustomRate entity) {
        statement.bindLong(1, entity.id);
        // Null currency codes are bound explicitly as SQL NULL rather than passed to bindString.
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
        // The rate is stored as text via Converters; a null conversion result is written as NULL.
        _tmp = Converters.decimalToString(entity.rate);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final Long _tmp_1;
        // The date is stored as a long timestamp; a null result is bound as NULL.
        _tmp_1 = Converters.dateToTimestamp(entity.actual);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfCustomRate = new EntityDeletionOrUpdateAdapter<CustomRate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is used, so the other fields of the passed entity do not affect which row is
        // removed.
        return "DELETE FROM `CustomRate` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CustomRate entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfCustomRate = new EntityDeletionOrUpdateAdapter<CustomRate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is both the new value and the WHERE key, so the row keeps its id; OR REPLACE
        // makes a constraint conflict remove the conflicting row instead of failing the update.
        return "UPDATE OR REPLACE `CustomRate` SET `id` = ?,`left` = ?,`right` = ?,`rate` = ?,`actual` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CustomRate entity) {
        statement.bindLong(1, entity.id);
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
        _tmp = Converters.decimalToString(entity.rate);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(entity.actual);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        // Parameter 6 is the WHERE key and repeats the id bound at parameter 1.
        statement.bindLong(6, entity.id);
      }
    };
    this.__preparedStmtOfDeleteByPair = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches a pair in either direction; deleteByPair binds the four parameters as left,
        // right, right, left.
        final String _query = "DELETE FROM customrate WHERE (left = ? and right = ?) or (left = ? and right = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM customrate";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CustomRate... rates) {
    // The whole batch shares one transaction, so if any insert throws, none of the rows are kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomRate.insert(rates);
      // Marked successful only after every row is written; endTransaction in finally then commits,
      // or rolls back when an exception skipped this line.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<CustomRate> rates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomRate.insert(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertReturningId(final CustomRate rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which is the newly assigned id when the entity's id
      // was 0.
      final long _result = __insertionAdapterOfCustomRate.insertAndReturnId(rate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Performs the same deletion as delete: removes the row whose id equals rate.id, and changes
  // nothing if no such row exists.
  @Override
  public void empty(final CustomRate rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomRate.handle(rate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CustomRate rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomRate.handle(rate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomRate... rates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is matched by its id; an entity with no matching row updates nothing.
      __updateAdapterOfCustomRate.handleMultiple(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<CustomRate> rates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomRate.handleMultiple(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPair(final String left, final String right) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPair.acquire();
    int _argIndex = 1;
    if (left == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, left);
    }
    _argIndex = 2;
    if (right == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, right);
    }
    // Parameters 3 and 4 swap the codes, so for left USD and right EUR both the USD/EUR and the
    // EUR/USD rows are deleted.
    _argIndex = 3;
    if (right == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, right);
    }
    _argIndex = 4;
    if (left == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, left);
    }
    // Released in the outer finally so the shared statement is returned even when the delete or
    // the commit throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPair.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Deletes every row with one statement inside a transaction.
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
  public List<CustomRate> getByPair(final String left, final String right) {
    final String _sql = "SELECT * FROM customrate WHERE (left = ? and right = ?) or (left = ? and right = ?)";
    // Takes a pooled query with four argument slots, filled as left, right, right, left so rows
    // stored in either direction are returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (left == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, left);
    }
    _argIndex = 2;
    if (right == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, right);
    }
    _argIndex = 3;
    if (right == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, right);
    }
    _argIndex = 4;
    if (left == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, left);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws instead of reading the wrong
      // position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
      final List<CustomRate> _result = new ArrayList<CustomRate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomRate _item;
        _item = new CustomRate();
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
        // A NULL column is handed to the converter as null rather than being read as a string or a
        // long.
        _item.rate = Converters.decimalFromString(_cursor.isNull(_cursorIndexOfRate) ? null : _cursor.getString(_cursorIndexOfRate));
        _item.actual = Converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOfActual) ? null : _cursor.getLong(_cursorIndexOfActual));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomRate> getByAny(final String code) {
    // Returns every rate where the code is on either side of the pair; the same code fills both
    // parameters.
    final String _sql = "SELECT * FROM customrate WHERE left = ? or right = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
      final List<CustomRate> _result = new ArrayList<CustomRate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomRate _item;
        _item = new CustomRate();
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
        _item.rate = Converters.decimalFromString(_cursor.isNull(_cursorIndexOfRate) ? null : _cursor.getString(_cursorIndexOfRate));
        _item.actual = Converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOfActual) ? null : _cursor.getLong(_cursorIndexOfActual));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(*) FROM customrate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row; the 0 fallback covers a cursor that has none.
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
    // EXISTS yields 1 when the table has at least one row and 0 otherwise, and LIMIT 1 stops the
    // inner scan at the first row.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM customrate LIMIT 1)";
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

  // Lists no converter classes for this DAO; Converters is called here only through static
  // methods.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
