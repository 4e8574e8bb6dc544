/*
 * Room's open helper and invalidation setup for a single table of rounds. createOpenHelper wires a
 * schema delegate at version 1 into the configured SQLite helper factory. The delegate creates the
 * RoundData table and Room's master table on first creation. On every open it records the database
 * and starts the invalidation tracker, which watches RoundData so observers are told about writes.
 * The DAO is created lazily and shared by all callers.
 */
package com.zenrotor.compose.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of WearDatabase: one table, RoundData, whose columns are the ones
 * RoundDao_Impl binds and reads (list fields as TEXT through RoundDBConverter, roundId the key).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WearDatabase_Impl extends WearDatabase {
  // Volatile so that the unlocked null check in roundsDao sees a DAO that is fully built.
  private volatile RoundDao _roundDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version that Room compares with the version stored on disk when deciding
    // whether to migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // roundId is the primary key, so inserting a row with an existing roundId conflicts with
        // the stored row instead of adding another. Columns marked NOT NULL need a value on every
        // insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RoundData` (`clubShots` TEXT, `clubs` TEXT, `featureFlags` TEXT, `holeNum` INTEGER NOT NULL, `strokesGained` INTEGER, `currentPar` INTEGER, `holes` TEXT, `isAnonymous` INTEGER NOT NULL, `isLooper` INTEGER NOT NULL, `measurementType` TEXT, `scorecards` TEXT, `isTracking` INTEGER, `subscription` TEXT, `delete` INTEGER, `validated` INTEGER NOT NULL, `errors` TEXT, `totalScore` INTEGER, `totalNetScore` INTEGER, `course` TEXT, `gross` INTEGER, `roundId` INTEGER, PRIMARY KEY(`roundId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a fixed row, so later opens can compare it with the
        // hash passed to the helper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5d3f0a8b1e24c6a9f7e0d2b4a6c8e10')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RoundData`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Must run before the tracker is started, because the tracker works on the database that
        // has just been recorded here.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any FTS sync triggers before a migration runs; this table has none, so the call
        // finds nothing to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c5d3f0a8b1e24c6a9f7e0d2b4a6c8e10", "5b0e7f3c2a9d4e6f8a1b3c5d7e9f0a2b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because the schema has no FTS shadow tables and no views. Only RoundData
    // is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RoundData");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking disk work, so calling this on the main thread fails straight
    // away.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RoundData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete fails. The checkpoint writes the log back into the main file, and
      // VACUUM then shrinks it. SQLite refuses VACUUM inside a transaction, so it is skipped if a
      // caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Tells Room which converter classes the DAO needs, so a missing converter is reported when
    // the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RoundDao.class, RoundDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RoundDao roundsDao() {
    // Fast path with no lock once the DAO exists. The second check inside the lock stops two
    // threads from each building one.
    if (_roundDao != null) {
      return _roundDao;
    } else {
      synchronized(this) {
        if(_roundDao == null) {
          _roundDao = new RoundDao_Impl(this);
        }
        return _roundDao;
      }
    }
  }
}
