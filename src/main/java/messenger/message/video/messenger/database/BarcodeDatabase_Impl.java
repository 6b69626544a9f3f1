/*
 * Implements BarcodeDatabase over the single table barcode_table, at schema version 1. The
 * delegate built in createOpenHelper creates, drops, validates and opens that schema for Room.
 * createInvalidationTracker lets observers react to changes in the table, clearAllTables deletes
 * all rows and compacts the file, and barcodeDao lazily builds one shared DAO. The identity hash
 * inserted into room_master_table must equal the one given to RoomOpenHelper, since Room compares
 * them on every open.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.BarcodeDao;
import app.data.dao.BarcodeDaoImpl;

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
public final class BarcodeDatabase_Impl extends BarcodeDatabase {
  // Volatile so a DAO assigned under the lock in barcodeDao is seen fully built by threads that
  // read it without the lock.
  public volatile BarcodeDao barcodeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 passed here is compared with the stored file; without a matching migration,
    // the destructive fallback in getInstance wipes barcode_table and rebuilds it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite never reuse an id, even after the highest row is deleted, and
        // adds a sqlite_sequence table to track it; the five barcodeDataType columns and the text
        // fields may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `barcode_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `barcodeType` INTEGER NOT NULL, `barcodeLogo` INTEGER NOT NULL, `detectionDate` INTEGER NOT NULL, `isResultStatusSeen` INTEGER NOT NULL, `barcodeTitle` TEXT, `barcodeDescription` TEXT, `rawValue` TEXT, `barcodeDataType1` TEXT, `barcodeDataType2` TEXT, `barcodeDataType3` TEXT, `barcodeDataType4` TEXT, `barcodeDataType5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 with INSERT OR REPLACE keeps a single identity row no matter how often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbfb6aad1b7b52a4bffae8ca36b37d6f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called only for destructive migration; callbacks hear about it after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `barcode_table`");
        if (BarcodeDatabase_Impl.this.mCallbacks != null) {
          int _size = BarcodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BarcodeDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (BarcodeDatabase_Impl.this.mCallbacks != null) {
          int _size = BarcodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BarcodeDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is set before internalInitInvalidationTracker(_db) so later calls can use it.
        BarcodeDatabase_Impl.this.mDatabase = _db;
        BarcodeDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BarcodeDatabase_Impl.this.mCallbacks != null) {
          int _size = BarcodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BarcodeDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
        // Thirteen entries mirror the thirteen columns of the CREATE TABLE; only id carries
        // primary key position 1, and it is the one INTEGER column marked nullable. If a stored
        // file had rawValue declared NOT NULL, its notNull would read true, equals would fail and
        // both shapes would be reported.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(13);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns.put("barcodeType", new TableInfo.Column("barcodeType", "INTEGER", true, 0, null, 1));
        _columns.put("barcodeLogo", new TableInfo.Column("barcodeLogo", "INTEGER", true, 0, null, 1));
        _columns.put("detectionDate", new TableInfo.Column("detectionDate", "INTEGER", true, 0, null, 1));
        _columns.put("isResultStatusSeen", new TableInfo.Column("isResultStatusSeen", "INTEGER", true, 0, null, 1));
        _columns.put("barcodeTitle", new TableInfo.Column("barcodeTitle", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDescription", new TableInfo.Column("barcodeDescription", "TEXT", false, 0, null, 1));
        _columns.put("rawValue", new TableInfo.Column("rawValue", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType1", new TableInfo.Column("barcodeDataType1", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType2", new TableInfo.Column("barcodeDataType2", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType3", new TableInfo.Column("barcodeDataType3", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType4", new TableInfo.Column("barcodeDataType4", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType5", new TableInfo.Column("barcodeDataType5", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _information = new TableInfo("barcode_table", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "barcode_table");
        // A false result makes Room fail with this Expected/Found text instead of opening a
        // mismatched table.
        if (! _information.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "barcode_table(messenger.message.video.messenger.model.BarcodeItem).\n"
                  + " Expected:\n" + _information + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fbfb6aad1b7b52a4bffae8ca36b37d6f", "ace49d295294644c57a4b19bc8bd139a");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The file name is taken from the configuration, set to barcode_database by the builder in
    // getInstance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow or view tables, only barcode_table itself is observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "barcode_table");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were enabled on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `barcode_table`");
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally means a DELETE that throws is rolled back rather than left half-done.
      super.endTransaction();
      // The WAL checkpoint pushes the deletion into the main file before VACUUM reclaims space;
      // VACUUM cannot run in a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BarcodeDao barcodeDao() {
    // The first check skips the lock once the DAO exists; the second, under the lock, stops two
    // threads that both saw null from building two DAOs.
    if (barcodeDao != null) {
      return barcodeDao;
    } else {
      synchronized(this) {
        if(barcodeDao == null) {
          barcodeDao = new BarcodeDaoImpl(this);
        }
        return barcodeDao;
      }
    }
  }
}
