/*
 * Implements AppTimerDatabase over the single table app_timer_table, at schema version 1.
 * createOpenHelper gives Room a delegate that creates, drops, validates and opens that schema.
 * createInvalidationTracker lets observers learn when the table changes, clearAllTables empties
 * it, and appTimerDao lazily builds one shared DAO. The identity hash written into
 * room_master_table is checked on each open against the hash passed to RoomOpenHelper, so the two
 * literals must stay equal.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.AppTimerDao;
import app.data.dao.AppTimerDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppTimerDatabase_Impl extends AppTimerDatabase {
  // Volatile so the double-checked creation in appTimerDao publishes a fully built DAO to other
  // threads.
  public volatile AppTimerDao appTimerDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares this version with the file's stored one; on a mismatch with no migration, the
    // destructive fallback set in getInstance drops and re-creates the table, losing its rows.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A nullable INTEGER primary key is SQLite's rowid alias, so inserting a null id gets the
        // next rowid; the boolean and time fields are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_timer_table` (`id` INTEGER, `appName` TEXT, `packageName` TEXT, `category` INTEGER NOT NULL, `totalUsage` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `lastSelectedUsageTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f5e667c1bebd3c019fbc4daf6228f58')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration; registered callbacks are told only after the table
        // is gone.
        _db.execSQL("DROP TABLE IF EXISTS `app_timer_table`");
        if (AppTimerDatabase_Impl.this.mCallbacks != null) {
          int _size = AppTimerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppTimerDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Reached only for a newly created file, after createAllTables has built the table.
        if (AppTimerDatabase_Impl.this.mCallbacks != null) {
          int _size = AppTimerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppTimerDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before internalInitInvalidationTracker(_db) runs so later work sees it.
        AppTimerDatabase_Impl.this.mDatabase = _db;
        AppTimerDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppTimerDatabase_Impl.this.mCallbacks != null) {
          int _size = AppTimerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppTimerDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column gives name, type, not-null, primary key position, default and origin, and
        // must match the CREATE TABLE exactly. For example, a file whose category column allowed
        // nulls reads back notNull false, equals fails, and the result below shows both shapes.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columns.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columns.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columns.put("totalUsage", new TableInfo.Column("totalUsage", "INTEGER", true, 0, null, 1));
        _columns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
        _columns.put("lastSelectedUsageTime", new TableInfo.Column("lastSelectedUsageTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _information = new TableInfo("app_timer_table", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "app_timer_table");
        // An invalid result makes Room fail with this message instead of using the table.
        if (! _information.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "app_timer_table(messenger.message.video.messenger.model.AppTimerItem).\n"
                  + " Expected:\n" + _information + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f5e667c1bebd3c019fbc4daf6228f58", "dc1e2c96e98633adb9293b11b808a15e");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The file name comes from the configuration, which databaseBuilder filled with
    // app_timer_database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_timer_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_timer_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so a failed DELETE is rolled back instead of leaving the
      // transaction open.
      super.endTransaction();
      // Checkpointing the write-ahead log and then running VACUUM shrinks the file; VACUUM fails
      // inside a transaction, so it is skipped while an outer one is still active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppTimerDao appTimerDao() {
    if (appTimerDao != null) {
      return appTimerDao;
    } else {
      synchronized(this) {
        if(appTimerDao == null) {
          appTimerDao = new AppTimerDaoImpl(this);
        }
        return appTimerDao;
      }
    }
  }
}
