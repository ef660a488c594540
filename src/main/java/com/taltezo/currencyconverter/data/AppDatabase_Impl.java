/*
 * Supplies the Room machinery behind AppDatabase for schema version 1: an open helper that
 * creates, checks and drops the six tables, an invalidation tracker over them, a bulk clear, and
 * one lazily built object per DAO type. When Room opens the file, RoomOpenHelper drives the
 * delegate: a new file runs createAllTables and then onCreate, every opening runs onOpen, and
 * onValidateSchema compares the tables found in the file with the expected ones. The SQL in
 * createAllTables and the TableInfo objects in onValidateSchema describe the same tables and must
 * change together, or the comparison reports a mismatch.
 */
package com.taltezo.currencyconverter.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs; volatile makes a reference written
  // under the lock visible to threads that read it on the unlocked fast path.
  private volatile CurrencyDao _currencyDao;

  private volatile CurrencyRateDao _currencyRateDao;

  private volatile CustomRateDao _customRateDao;

  private volatile RateSourceDao _rateSourceDao;

  private volatile RateHistoryDao _rateHistoryDao;

  private volatile RateHistoryItemDao _rateHistoryItemDao;

  // Wraps the schema delegate in a RoomOpenHelper and hands it to the configured SQLite helper
  // factory. The version given to the delegate, 1, must equal the version in AppDatabase's
  // @Database, and the hash passed after the delegate must equal the one createAllTables writes to
  // room_master_table, since RoomOpenHelper compares the stored and expected hashes on open.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Currency keys on its text id alone and has no secondary index; IF NOT EXISTS lets the
        // statement run again on a file that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`id` TEXT NOT NULL, `code` TEXT, `rowId` INTEGER NOT NULL, `name` TEXT, `defName` TEXT, `type` INTEGER NOT NULL, `countryCode2alpha` TEXT, `countryCode` TEXT, `countryName` TEXT, `countryDefName` TEXT, `flag` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // CurrencyRate also has a text primary key, and only id and source are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyRate` (`id` TEXT NOT NULL, `left` TEXT, `right` TEXT, `base` TEXT, `rate` TEXT, `source` INTEGER NOT NULL, `actual` INTEGER, PRIMARY KEY(`id`))");
        // The two indexes cover the left and right columns in both orders, so a filter that starts
        // with either column can use an index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `ix_rate_left_right` ON `CurrencyRate` (`left`, `right`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `ix_rate_right_left` ON `CurrencyRate` (`right`, `left`)");
        // AUTOINCREMENT makes SQLite hand out growing ids and never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomRate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `left` TEXT, `right` TEXT, `rate` TEXT, `actual` INTEGER)");
        // RateSource's integer id has no AUTOINCREMENT, so the id bound on insert becomes the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RateSource` (`id` INTEGER NOT NULL, `name` TEXT, `nameLoc` TEXT, `loc` TEXT, `currencies` TEXT, `count` INTEGER NOT NULL, `lastUpdated` INTEGER, PRIMARY KEY(`id`))");
        // The first RateHistory index leads with type, then left, right, source and currency, the
        // order a lookup must filter in to use it fully; the second index serves queries on
        // loaded.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RateHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `source` INTEGER NOT NULL, `left` TEXT, `right` TEXT, `currency` TEXT, `loaded` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `ix_rate_hist_left_right` ON `RateHistory` (`type`, `left`, `right`, `source`, `currency`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `ix_rate_hist_loaded` ON `RateHistory` (`loaded`)");
        // Deleting a RateHistory row deletes its RateHistoryItem rows through ON DELETE CASCADE,
        // but only while foreign keys are on for the connection, which onOpen arranges.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RateHistoryItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyId` INTEGER NOT NULL, `rate` TEXT, `date` INTEGER, FOREIGN KEY(`historyId`) REFERENCES `RateHistory`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // Indexing historyId keeps the cascade and item lookups by history from scanning the whole
        // item table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RateHistoryItem_historyId` ON `RateHistoryItem` (`historyId`)");
        // room_master_table holds the identity hash; INSERT OR REPLACE keeps it to one row however
        // often this runs, since the same id is written each time.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf8563bd62d8757e2178e2938651018d')");
      }

      // Runs when Room rebuilds the schema instead of migrating: every table goes, with its data,
      // and registered callbacks then hear of the destructive migration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Currency`");
        db.execSQL("DROP TABLE IF EXISTS `CurrencyRate`");
        db.execSQL("DROP TABLE IF EXISTS `CustomRate`");
        db.execSQL("DROP TABLE IF EXISTS `RateSource`");
        db.execSQL("DROP TABLE IF EXISTS `RateHistory`");
        db.execSQL("DROP TABLE IF EXISTS `RateHistoryItem`");
        // The callback list is read into a local once and null-checked because the builder may
        // have been given none.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file; it adds nothing beyond forwarding to
      // callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Keeps the connection in mDatabase before anything else, so the invalidation tracker and
      // the callbacks that follow work on an open database.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // SQLite enforces foreign keys per connection and leaves them off unless told, so without
        // this line the cascade from RateHistory to RateHistoryItem would not fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the six tables on this connection before callbacks may write
        // to them.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers ahead of a migration; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after a migration for this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo of each table in turn and compares it with TableInfo.read on
      // the file; the first table that differs ends the check with a failed result that names the
      // entity and prints both forms, and tables after it are not examined.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Map capacities equal the column counts, 11 here.
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(11);
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (1
        // for the first key column, 0 outside the key), default value (none) and origin; id is the
        // sole key column, matching PRIMARY KEY(`id`) in createAllTables.
        _columnsCurrency.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rowId, type and flag are NOT NULL like the int fields of Currency, while the text
        // columns accept null.
        _columnsCurrency.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("defName", new TableInfo.Column("defName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("countryCode2alpha", new TableInfo.Column("countryCode2alpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("countryDefName", new TableInfo.Column("countryDefName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrency = new TableInfo("Currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        // Reads the table as it now exists in the file, including its foreign keys and indexes.
        final TableInfo _existingCurrency = TableInfo.read(db, "Currency");
        // A single column that differs in name, type, nullability or key position makes the table
        // unequal.
        if (!_infoCurrency.equals(_existingCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "Currency(com.taltezo.currencyconverter.data.Currency).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        final HashMap<String, TableInfo.Column> _columnsCurrencyRate = new HashMap<String, TableInfo.Column>(7);
        _columnsCurrencyRate.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyRate.put("left", new TableInfo.Column("left", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyRate.put("right", new TableInfo.Column("right", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyRate.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyRate.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyRate.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyRate.put("actual", new TableInfo.Column("actual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyRate = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique flag (false), columns and their sort orders; each must
        // match the CREATE INDEX statements in createAllTables, column order included.
        _indicesCurrencyRate.add(new TableInfo.Index("ix_rate_left_right", false, Arrays.asList("left", "right"), Arrays.asList("ASC", "ASC")));
        _indicesCurrencyRate.add(new TableInfo.Index("ix_rate_right_left", false, Arrays.asList("right", "left"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCurrencyRate = new TableInfo("CurrencyRate", _columnsCurrencyRate, _foreignKeysCurrencyRate, _indicesCurrencyRate);
        final TableInfo _existingCurrencyRate = TableInfo.read(db, "CurrencyRate");
        if (!_infoCurrencyRate.equals(_existingCurrencyRate)) {
          return new RoomOpenHelper.ValidationResult(false, "CurrencyRate(com.taltezo.currencyconverter.data.CurrencyRate).\n"
                  + " Expected:\n" + _infoCurrencyRate + "\n"
                  + " Found:\n" + _existingCurrencyRate);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomRate = new HashMap<String, TableInfo.Column>(5);
        _columnsCustomRate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomRate.put("left", new TableInfo.Column("left", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomRate.put("right", new TableInfo.Column("right", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomRate.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomRate.put("actual", new TableInfo.Column("actual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomRate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomRate = new TableInfo("CustomRate", _columnsCustomRate, _foreignKeysCustomRate, _indicesCustomRate);
        final TableInfo _existingCustomRate = TableInfo.read(db, "CustomRate");
        if (!_infoCustomRate.equals(_existingCustomRate)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomRate(com.taltezo.currencyconverter.data.CustomRate).\n"
                  + " Expected:\n" + _infoCustomRate + "\n"
                  + " Found:\n" + _existingCustomRate);
        }
        final HashMap<String, TableInfo.Column> _columnsRateSource = new HashMap<String, TableInfo.Column>(7);
        _columnsRateSource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateSource.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateSource.put("nameLoc", new TableInfo.Column("nameLoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateSource.put("loc", new TableInfo.Column("loc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateSource.put("currencies", new TableInfo.Column("currencies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateSource.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateSource.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRateSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRateSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRateSource = new TableInfo("RateSource", _columnsRateSource, _foreignKeysRateSource, _indicesRateSource);
        final TableInfo _existingRateSource = TableInfo.read(db, "RateSource");
        if (!_infoRateSource.equals(_existingRateSource)) {
          return new RoomOpenHelper.ValidationResult(false, "RateSource(com.taltezo.currencyconverter.data.RateSource).\n"
                  + " Expected:\n" + _infoRateSource + "\n"
                  + " Found:\n" + _existingRateSource);
        }
        final HashMap<String, TableInfo.Column> _columnsRateHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsRateHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistory.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistory.put("left", new TableInfo.Column("left", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistory.put("right", new TableInfo.Column("right", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistory.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistory.put("loaded", new TableInfo.Column("loaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRateHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRateHistory = new HashSet<TableInfo.Index>(2);
        // The five-column order here, type first, has to match ix_rate_hist_left_right in
        // createAllTables exactly.
        _indicesRateHistory.add(new TableInfo.Index("ix_rate_hist_left_right", false, Arrays.asList("type", "left", "right", "source", "currency"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        _indicesRateHistory.add(new TableInfo.Index("ix_rate_hist_loaded", false, Arrays.asList("loaded"), Arrays.asList("ASC")));
        final TableInfo _infoRateHistory = new TableInfo("RateHistory", _columnsRateHistory, _foreignKeysRateHistory, _indicesRateHistory);
        final TableInfo _existingRateHistory = TableInfo.read(db, "RateHistory");
        if (!_infoRateHistory.equals(_existingRateHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "RateHistory(com.taltezo.currencyconverter.data.RateHistory).\n"
                  + " Expected:\n" + _infoRateHistory + "\n"
                  + " Found:\n" + _existingRateHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsRateHistoryItem = new HashMap<String, TableInfo.Column>(4);
        _columnsRateHistoryItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistoryItem.put("historyId", new TableInfo.Column("historyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistoryItem.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateHistoryItem.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRateHistoryItem = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns, matching the clause on historyId in createAllTables.
        _foreignKeysRateHistoryItem.add(new TableInfo.ForeignKey("RateHistory", "CASCADE", "NO ACTION", Arrays.asList("historyId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRateHistoryItem = new HashSet<TableInfo.Index>(1);
        _indicesRateHistoryItem.add(new TableInfo.Index("index_RateHistoryItem_historyId", false, Arrays.asList("historyId"), Arrays.asList("ASC")));
        final TableInfo _infoRateHistoryItem = new TableInfo("RateHistoryItem", _columnsRateHistoryItem, _foreignKeysRateHistoryItem, _indicesRateHistoryItem);
        final TableInfo _existingRateHistoryItem = TableInfo.read(db, "RateHistoryItem");
        if (!_infoRateHistoryItem.equals(_existingRateHistoryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "RateHistoryItem(com.taltezo.currencyconverter.data.RateHistoryItem).\n"
                  + " Expected:\n" + _infoRateHistoryItem + "\n"
                  + " Found:\n" + _existingRateHistoryItem);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf8563bd62d8757e2178e2938651018d");
    // The file name comes from config.name, which AppDatabase sets to currency.db through its
    // databaseBuilder call.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Which SQLite helper implementation is used is left to the factory in the Room configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names all six tables so that a write to any of them notifies observers of that table; the
  // empty maps say there are no FTS shadow tables and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Currency","CurrencyRate","CustomRate","RateSource","RateHistory","RateHistoryItem");
  }

  // Empties every table in one transaction, then compacts the file.
  @Override
  public void clearAllTables() {
    // Room's main-thread check runs before any work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks to commit, so the order of the DELETE statements cannot trip
      // a constraint midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Currency`");
      _db.execSQL("DELETE FROM `CurrencyRate`");
      _db.execSQL("DELETE FROM `CustomRate`");
      _db.execSQL("DELETE FROM `RateSource`");
      _db.execSQL("DELETE FROM `RateHistory`");
      _db.execSQL("DELETE FROM `RateHistoryItem`");
      // Only this call makes endTransaction commit; if a DELETE throws, endTransaction rolls back
      // and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure: the checkpoint copies the write-ahead log into the main file,
      // and the query's cursor is closed at once since no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If a caller's transaction is still open around this call, VACUUM is skipped, because
      // SQLite refuses it inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which converter classes each DAO needs, so it can check they were supplied;
  // CurrencyDao_Impl asks for none.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CurrencyDao.class, CurrencyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CurrencyRateDao.class, CurrencyRateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomRateDao.class, CustomRateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RateSourceDao.class, RateSourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RateHistoryDao.class, RateHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RateHistoryItemDao.class, RateHistoryItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No automatic migration specs exist at version 1, so the set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Nor are there automatic migrations.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the first call builds one CurrencyDao_Impl for this database and later
  // calls return it.
  @Override
  public CurrencyDao getCurrencyDao() {
    // Fast path without the lock once the field is set.
    if (_currencyDao != null) {
      return _currencyDao;
    } else {
      // Rechecked under the lock because another thread may have built the DAO between the first
      // test and taking the lock; without the second test two instances could exist.
      synchronized(this) {
        if(_currencyDao == null) {
          _currencyDao = new CurrencyDao_Impl(this);
        }
        return _currencyDao;
      }
    }
  }

  // Same lazy pattern as getCurrencyDao, giving one CurrencyRateDao_Impl per database.
  @Override
  public CurrencyRateDao getCurrencyRateDao() {
    if (_currencyRateDao != null) {
      return _currencyRateDao;
    } else {
      synchronized(this) {
        if(_currencyRateDao == null) {
          _currencyRateDao = new CurrencyRateDao_Impl(this);
        }
        return _currencyRateDao;
      }
    }
  }

  // Same pattern for CustomRateDao_Impl.
  @Override
  public CustomRateDao getCustomRateDao() {
    if (_customRateDao != null) {
      return _customRateDao;
    } else {
      synchronized(this) {
        if(_customRateDao == null) {
          _customRateDao = new CustomRateDao_Impl(this);
        }
        return _customRateDao;
      }
    }
  }

  // Same pattern; AppDatabase calls this first after opening, to count rate sources.
  @Override
  public RateSourceDao getRateSourceDao() {
    if (_rateSourceDao != null) {
      return _rateSourceDao;
    } else {
      synchronized(this) {
        if(_rateSourceDao == null) {
          _rateSourceDao = new RateSourceDao_Impl(this);
        }
        return _rateSourceDao;
      }
    }
  }

  // Same pattern for RateHistoryDao_Impl.
  @Override
  public RateHistoryDao getRateHistoryDao() {
    if (_rateHistoryDao != null) {
      return _rateHistoryDao;
    } else {
      synchronized(this) {
        if(_rateHistoryDao == null) {
          _rateHistoryDao = new RateHistoryDao_Impl(this);
        }
        return _rateHistoryDao;
      }
    }
  }

  // Same pattern for RateHistoryItemDao_Impl, the last of the six.
  @Override
  public RateHistoryItemDao getRateHistoryItemDao() {
    if (_rateHistoryItemDao != null) {
      return _rateHistoryItemDao;
    } else {
      synchronized(this) {
        if(_rateHistoryItemDao == null) {
          _rateHistoryItemDao = new RateHistoryItemDao_Impl(this);
        }
        return _rateHistoryItemDao;
      }
    }
  }
}
