/*
 * Defines the SQLite schema for three linked tables (eventInfo, eventData, userAndPhoneData) at
 * schema version 1 and supplies the hooks Room runs when the database file is created, opened,
 * migrated destructively or checked. Room first calls createOpenHelper, whose delegate builds the
 * tables, turns on foreign keys at each open and compares the on-disk schema with the expected
 * one. Table changes are reported through the invalidation tracker. clearAllTables empties every
 * table in one transaction. eventDao lazily builds one shared DAO for all callers.
 */
package com.talmetec.sdk.db;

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
public final class EventDatabase_Impl extends EventDatabase {
  // Volatile so the unlocked first read in eventDao sees a fully constructed DAO once another
  // thread has published it.
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The first hash string passed after this delegate must equal the
    // one createAllTables writes into room_master_table; RoomOpenHelper compares the stored hash
    // with it to decide whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both foreign keys cascade on delete. Removing a userAndPhoneData row removes its
        // eventInfo rows, and removing an eventData row removes the eventInfo rows that point to
        // it. eventDataId is nullable, so an event may have no data row. The cascades only fire
        // because onOpen enables foreign_keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eventInfo` (`eventName` TEXT NOT NULL, `eventDate` INTEGER NOT NULL, `selectedForPosting` INTEGER NOT NULL, `posted` INTEGER NOT NULL, `userAndPhoneDataId` INTEGER NOT NULL, `eventDataId` INTEGER, `eventInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`userAndPhoneDataId`) REFERENCES `userAndPhoneData`(`userAndPhoneDataId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`eventDataId`) REFERENCES `eventData`(`eventDataId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // All four payload columns are nullable, so a row can carry any subset of string, long,
        // boolean or pair data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eventData` (`stringData` TEXT, `longData` INTEGER, `booleanData` INTEGER, `pairData` TEXT, `userAndPhoneDataId` INTEGER NOT NULL, `eventDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`userAndPhoneDataId`) REFERENCES `userAndPhoneData`(`userAndPhoneDataId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Parent of both other tables. It is created after them, which SQLite permits because
        // foreign-key targets are not checked at CREATE time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userAndPhoneData` (`userUuid` TEXT, `deviceModel` TEXT NOT NULL, `deviceManufacturer` TEXT NOT NULL, `deviceSdkVersion` INTEGER NOT NULL, `advertisingId` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `userAndPhoneDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite a single row, so re-running creation
        // never leaves two hashes behind.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d9c32fd9c157fc737ab03536293a664')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Child tables are dropped before their parent. Registered callbacks are told only after
        // all three drops have finished.
        _db.execSQL("DROP TABLE IF EXISTS `eventInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `eventData`");
        _db.execSQL("DROP TABLE IF EXISTS `userAndPhoneData`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so callbacks see an already-built schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is set up, because the tracker works against this open
        // database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrating; with no shadow tables registered in
        // createInvalidationTracker there are none to rebuild afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // live database, in the order eventInfo, eventData, userAndPhoneData. It stops at the first
      // mismatch and returns a message with the expected and found descriptions. Each Column takes
      // name, type, notNull and primary-key position: for example eventInfoId (true, 1) is NOT
      // NULL and the first key column, while eventDataId (false, 0) is nullable and not a key.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEventInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsEventInfo.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventInfo.put("eventDate", new TableInfo.Column("eventDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventInfo.put("selectedForPosting", new TableInfo.Column("selectedForPosting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventInfo.put("posted", new TableInfo.Column("posted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventInfo.put("userAndPhoneDataId", new TableInfo.Column("userAndPhoneDataId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventInfo.put("eventDataId", new TableInfo.Column("eventDataId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventInfo.put("eventInfoId", new TableInfo.Column("eventInfoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventInfo = new HashSet<TableInfo.ForeignKey>(2);
        // The arguments are target table, on-delete action, on-update action, local columns and
        // target columns. They must match the CASCADE and NO ACTION clauses in the CREATE
        // statement, or validation fails.
        _foreignKeysEventInfo.add(new TableInfo.ForeignKey("userAndPhoneData", "CASCADE", "NO ACTION",Arrays.asList("userAndPhoneDataId"),Arrays.asList("userAndPhoneDataId")));
        _foreignKeysEventInfo.add(new TableInfo.ForeignKey("eventData", "CASCADE", "NO ACTION",Arrays.asList("eventDataId"),Arrays.asList("eventDataId")));
        // No indices are expected; any index added to the CREATE SQL must also be added here.
        final HashSet<TableInfo.Index> _indicesEventInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventInfo = new TableInfo("eventInfo", _columnsEventInfo, _foreignKeysEventInfo, _indicesEventInfo);
        final TableInfo _existingEventInfo = TableInfo.read(_db, "eventInfo");
        if (! _infoEventInfo.equals(_existingEventInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "eventInfo(com.talmetec.sdk.db.EventInfo).\n"
                  + " Expected:\n" + _infoEventInfo + "\n"
                  + " Found:\n" + _existingEventInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsEventData = new HashMap<String, TableInfo.Column>(6);
        _columnsEventData.put("stringData", new TableInfo.Column("stringData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventData.put("longData", new TableInfo.Column("longData", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventData.put("booleanData", new TableInfo.Column("booleanData", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventData.put("pairData", new TableInfo.Column("pairData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventData.put("userAndPhoneDataId", new TableInfo.Column("userAndPhoneDataId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventData.put("eventDataId", new TableInfo.Column("eventDataId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventData = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEventData.add(new TableInfo.ForeignKey("userAndPhoneData", "CASCADE", "NO ACTION",Arrays.asList("userAndPhoneDataId"),Arrays.asList("userAndPhoneDataId")));
        final HashSet<TableInfo.Index> _indicesEventData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventData = new TableInfo("eventData", _columnsEventData, _foreignKeysEventData, _indicesEventData);
        final TableInfo _existingEventData = TableInfo.read(_db, "eventData");
        if (! _infoEventData.equals(_existingEventData)) {
          return new RoomOpenHelper.ValidationResult(false, "eventData(com.talmetec.sdk.db.EventData).\n"
                  + " Expected:\n" + _infoEventData + "\n"
                  + " Found:\n" + _existingEventData);
        }
        final HashMap<String, TableInfo.Column> _columnsUserAndPhoneData = new HashMap<String, TableInfo.Column>(7);
        _columnsUserAndPhoneData.put("userUuid", new TableInfo.Column("userUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAndPhoneData.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAndPhoneData.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAndPhoneData.put("deviceSdkVersion", new TableInfo.Column("deviceSdkVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAndPhoneData.put("advertisingId", new TableInfo.Column("advertisingId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAndPhoneData.put("sdkVersion", new TableInfo.Column("sdkVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAndPhoneData.put("userAndPhoneDataId", new TableInfo.Column("userAndPhoneDataId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAndPhoneData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAndPhoneData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAndPhoneData = new TableInfo("userAndPhoneData", _columnsUserAndPhoneData, _foreignKeysUserAndPhoneData, _indicesUserAndPhoneData);
        final TableInfo _existingUserAndPhoneData = TableInfo.read(_db, "userAndPhoneData");
        if (! _infoUserAndPhoneData.equals(_existingUserAndPhoneData)) {
          return new RoomOpenHelper.ValidationResult(false, "userAndPhoneData(com.talmetec.sdk.db.UserAndPhoneData).\n"
                  + " Expected:\n" + _infoUserAndPhoneData + "\n"
                  + " Found:\n" + _existingUserAndPhoneData);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4d9c32fd9c157fc737ab03536293a664", "b547f677162ebbcd4959a38be05b93df");
    // configuration.name is the database file name; the helper receives the RoomOpenHelper
    // callback so the delegate above runs on create and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views. Only the three named
    // tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "eventInfo","eventData","userAndPhoneData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the Room configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit time, so the order of the deletes below cannot fail a
      // check partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `eventInfo`");
      _db.execSQL("DELETE FROM `eventData`");
      _db.execSQL("DELETE FROM `userAndPhoneData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL checkpoint happens whether or not the deletes succeeded.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists the type converters EventDao_Impl needs, so Room can check that they were provided.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because there are no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public EventDao eventDao() {
    // Fast path with no lock once the DAO exists.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so two threads that both saw null still create only one
        // EventDao_Impl.
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
