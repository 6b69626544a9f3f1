/*
 * Concrete Room database for UserDatabase. It builds the SQLite open helper whose delegate
 * creates, drops, opens and validates the single user table, sets up change tracking on that
 * table, empties it on request, and lazily hands out one UserDao bound to this database. Room
 * calls createOpenHelper and createInvalidationTracker while building the database. The delegate's
 * callbacks run when SQLite opens the file, and onOpen stores the connection in mDatabase. Schema
 * version 1, the identity hash in room_master_table and the 14-column layout in onValidateSchema
 * must all agree, or opening fails.
 */
package messenger.message.video.messenger.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Cached DAO. It is volatile so the unlocked null check in userDao only sees a fully published
   * instance.
   */
  public volatile UserDao _userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(
      final DatabaseConfiguration _config) {
    // Delegate for schema version 1. The first hash string after it is the same value
    // createAllTables stores in room_master_table, and RoomOpenHelper checks the stored value
    // against these hashes on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Unlike messenger_table, id here is INTEGER NOT NULL. Apart from the three TEXT columns,
        // every column is NOT NULL, so flags and times must always be supplied as numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `userName` TEXT, `userImageUrl` TEXT, `emailId` TEXT, `isUserRegistered` INTEGER NOT NULL, `isUserPaidMember` INTEGER NOT NULL, `isLoggedIn` INTEGER NOT NULL, `userFirstDate` INTEGER NOT NULL, `registrationDate` INTEGER NOT NULL, `lastLoginTime` INTEGER NOT NULL, `lastLogoutTime` INTEGER NOT NULL, `timeForAdFreeUsage` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `reviewTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. Editing the table without changing both this value and
        // the constructor argument leaves them out of step.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '424e3d0c56e3f521319d148a0e4acc9c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on a destructive migration, for example by fallbackToDestructiveMigration when
        // the version changes. It drops user and then notifies every registered callback.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so callbacks invoked below can already use the database.
        mDatabase = _db;
        // Hooks the invalidation tracker to this connection so changes to user can be observed.
        internalInitInvalidationTracker(_db);
        List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before a migration. This schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout, sized for 14 columns. Each Column is (name, type, notNull,
        // primaryKeyPosition, defaultValue, createdFrom). id is the only primary-key column, at
        // position 1, and is notNull here.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsUser.put("userImageUrl", new TableInfo.Column("userImageUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, 1));
        _columnsUser.put("isUserRegistered", new TableInfo.Column("isUserRegistered", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isUserPaidMember", new TableInfo.Column("isUserPaidMember", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isLoggedIn", new TableInfo.Column("isLoggedIn", "INTEGER", true, 0, null, 1));
        _columnsUser.put("userFirstDate", new TableInfo.Column("userFirstDate", "INTEGER", true, 0, null, 1));
        _columnsUser.put("registrationDate", new TableInfo.Column("registrationDate", "INTEGER", true, 0, null, 1));
        _columnsUser.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "INTEGER", true, 0, null, 1));
        _columnsUser.put("lastLogoutTime", new TableInfo.Column("lastLogoutTime", "INTEGER", true, 0, null, 1));
        _columnsUser.put("timeForAdFreeUsage", new TableInfo.Column("timeForAdFreeUsage", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, 1));
        _columnsUser.put("reviewTime", new TableInfo.Column("reviewTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // Fails when the table on disk differs in any column, type, nullability, key or index. For
        // example, an older file without reviewTime reports both layouts in the message.
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(messenger.message.video.messenger.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "424e3d0c56e3f521319d148a0e4acc9c", "cdd1a3aa590cadb7be9f25494f88f7a6");
    // Builds the helper configuration under the Room database's name. The configured factory
    // creates the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_config.context).name(_config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = _config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only user.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since it deletes all rows and may VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete goes through Room's transaction, so a failure before setTransactionSuccessful
      // leaves the rows in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the WAL so deletions reach the main file. VACUUM then shrinks it, but only
      // when no enclosing transaction remains open, because VACUUM is not allowed inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking. Without the repeated check inside the lock, two threads could each
    // build a UserDaoImpl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }
}
