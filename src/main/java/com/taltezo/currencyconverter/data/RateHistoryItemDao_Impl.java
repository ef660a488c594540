/*
 * Implements RateHistoryItemDao over a Room database, in the same shape as the RateHistory DAO.
 * Writes run one adapter or shared statement inside a transaction, and getByParent maps cursor
 * rows back to RateHistoryItem objects. The rate is stored as the String from
 * Converters.decimalToString and the date as the Long from Converters.dateToTimestamp; both are
 * read back through the matching from-converters. The constructor ties all adapters and the clear
 * statement to one RoomDatabase.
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
public final class RateHistoryItemDao_Impl implements RateHistoryItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RateHistoryItem> __insertionAdapterOfRateHistoryItem;

  private final EntityDeletionOrUpdateAdapter<RateHistoryItem> __deletionAdapterOfRateHistoryItem;

  private final EntityDeletionOrUpdateAdapter<RateHistoryItem> __updateAdapterOfRateHistoryItem;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RateHistoryItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) makes an id of 0 insert a new row with an assigned id, while a non-zero id
    // replaces that row. When SQLite foreign-key enforcement is on, historyId must name an
    // existing RateHistory id or the insert fails.
    this.__insertionAdapterOfRateHistoryItem = new EntityInsertionAdapter<RateHistoryItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RateHistoryItem` (`id`,`historyId`,`rate`,`date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateHistoryItem entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.historyId);
        // The BigDecimal is kept as text, the value decimalToString returns; a null rate or date
        // is bound as SQL NULL.
        final String _tmp = Converters.decimalToString(entity.rate);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.date);
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
      }
    };
    // Only entity.id is bound, so the other fields of the passed item do not affect which row is
    // deleted.
    this.__deletionAdapterOfRateHistoryItem = new EntityDeletionOrUpdateAdapter<RateHistoryItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `RateHistoryItem` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateHistoryItem entity) {
        statement.bindLong(1, entity.id);
      }
    };
    // Position 5 repeats the id to locate the row, so historyId, rate and date are rewritten while
    // the key stays put.
    this.__updateAdapterOfRateHistoryItem = new EntityDeletionOrUpdateAdapter<RateHistoryItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `RateHistoryItem` SET `id` = ?,`historyId` = ?,`rate` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final RateHistoryItem entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.historyId);
        final String _tmp = Converters.decimalToString(entity.rate);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.date);
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, entity.id);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM RateHistoryItem";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RateHistoryItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for all items: a failure on any of them rolls back the ones already
      // written.
      __insertionAdapterOfRateHistoryItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertReturningId(final RateHistoryItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned, which is the new key when item.id was 0.
      long _result = __insertionAdapterOfRateHistoryItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RateHistoryItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRateHistoryItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RateHistoryItem... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are matched by id; an item whose id has no row changes nothing and raises no error.
      __updateAdapterOfRateHistoryItem.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same delete-by-id as delete.
  @Override
  public void empty(final RateHistoryItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRateHistoryItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RateHistoryItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of insert, with the same rollback on failure.
      __insertionAdapterOfRateHistoryItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<RateHistoryItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRateHistoryItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement comes from the shared pool and is released in finally after the transaction
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every item row but leaves RateHistory rows in place.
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
  public List<RateHistoryItem> getByParent(final Long parentId) {
    final String _sql = "SELECT * FROM RateHistoryItem WHERE historyId = ?";
    // Pooled query with one argument slot, released together with the cursor in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read on the calling thread; rows come back in no declared order, since the SQL
    // has no ORDER BY.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once; a schema missing one of these columns throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Sized to the row count; no match yields an empty list.
      final List<RateHistoryItem> _result = new ArrayList<RateHistoryItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RateHistoryItem _item;
        _item = new RateHistoryItem();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.historyId = _cursor.getLong(_cursorIndexOfHistoryId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRate);
        }
        // The raw text, or null for a NULL column, goes to decimalFromString to rebuild the
        // BigDecimal.
        _item.rate = Converters.decimalFromString(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        // Same pattern for the date: a NULL column is passed on as null to dateFromTimestamp.
        _item.date = Converters.dateFromTimestamp(_tmp_1);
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
