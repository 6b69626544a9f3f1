/*
 * Implements InstaPostDatabase over the single table insta_post_table, at schema version 2, keyed
 * by a text post id. createOpenHelper supplies Room with the delegate that creates, drops,
 * validates and opens the table. createInvalidationTracker reports changes to observers,
 * clearAllTables empties and compacts the file, and instaPostDao builds one DAO on first use. The
 * identity hash stored in room_master_table and the one passed to RoomOpenHelper must match, since
 * Room checks them against each other on open.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.InstaPostDao;
import app.data.dao.InstaPostDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstaPostDatabase_Impl extends InstaPostDatabase {
  // Volatile so threads that read instaPostDao without the lock see a fully constructed DAO.
  public volatile InstaPostDao instaPostDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // A stored file at any version other than 2, with no matching migration, goes through
    // dropAllTables and createAllTables, so every saved post is lost.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // postId is a NOT NULL TEXT primary key, so it is not a rowid alias: each post must supply
        // its own id, and a second row with the same postId breaks the key. isOwnerVerified is
        // stored as TEXT, not as an integer flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `insta_post_table` (`postId` TEXT NOT NULL, `shortCode` TEXT, `saveDate` INTEGER NOT NULL, `savedContentPath` TEXT, `contentUrl` TEXT, `videoUrl` TEXT, `caption` TEXT, `hashTag` TEXT, `ownerId` TEXT, `ownerProfileImageUrl` TEXT, `ownerUsername` TEXT, `ownerFullName` TEXT, `isOwnerVerified` TEXT, PRIMARY KEY(`postId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 means INSERT OR REPLACE overwrites the single identity row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20ce0795b98c8e10eac54a9bd2034544')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached only on destructive migration; callbacks run after the table is dropped.
        _db.execSQL("DROP TABLE IF EXISTS `insta_post_table`");
        if (InstaPostDatabase_Impl.this.mCallbacks != null) {
          int _size = InstaPostDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InstaPostDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (InstaPostDatabase_Impl.this.mCallbacks != null) {
          int _size = InstaPostDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InstaPostDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is set before internalInitInvalidationTracker(_db) runs.
        InstaPostDatabase_Impl.this.mDatabase = _db;
        InstaPostDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (InstaPostDatabase_Impl.this.mCallbacks != null) {
          int _size = InstaPostDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InstaPostDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
        // postId is the one column that is both not null and at primary key position 1, and
        // saveDate is the only other not-null column. For instance, a stored table whose
        // isOwnerVerified was INTEGER would read that type back, fail equals, and be reported
        // below.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(13);
        _columns.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, 1));
        _columns.put("shortCode", new TableInfo.Column("shortCode", "TEXT", false, 0, null, 1));
        _columns.put("saveDate", new TableInfo.Column("saveDate", "INTEGER", true, 0, null, 1));
        _columns.put("savedContentPath", new TableInfo.Column("savedContentPath", "TEXT", false, 0, null, 1));
        _columns.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", false, 0, null, 1));
        _columns.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
        _columns.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
        _columns.put("hashTag", new TableInfo.Column("hashTag", "TEXT", false, 0, null, 1));
        _columns.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, 1));
        _columns.put("ownerProfileImageUrl", new TableInfo.Column("ownerProfileImageUrl", "TEXT", false, 0, null, 1));
        _columns.put("ownerUsername", new TableInfo.Column("ownerUsername", "TEXT", false, 0, null, 1));
        _columns.put("ownerFullName", new TableInfo.Column("ownerFullName", "TEXT", false, 0, null, 1));
        _columns.put("isOwnerVerified", new TableInfo.Column("isOwnerVerified", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _information = new TableInfo("insta_post_table", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "insta_post_table");
        // A false result makes Room fail with this message rather than use a table of the wrong
        // shape.
        if (! _information.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "insta_post_table(messenger.message.video.messenger.model.InstaPost).\n"
                  + " Expected:\n" + _information + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "20ce0795b98c8e10eac54a9bd2034544", "3b7f2e8ecb153f65d25651d9d0ed78c9");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The configuration carries the name insta_post_database from the builder, so the helper opens
    // that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only insta_post_table is tracked, as there are no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "insta_post_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when run on the main thread unless the builder allowed it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `insta_post_table`");
      super.setTransactionSuccessful();
    } finally {
      // Closing the transaction in finally rolls back a DELETE that threw instead of leaving it
      // open.
      super.endTransaction();
      // Checkpointing the WAL and then running VACUUM shrinks the file; VACUUM is skipped while an
      // outer transaction is still active, because it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InstaPostDao instaPostDao() {
    // Double-checked: the lock is taken only while the DAO is still null, and the inner check
    // keeps one DAO per database.
    if (instaPostDao != null) {
      return instaPostDao;
    } else {
      synchronized(this) {
        if(instaPostDao == null) {
          instaPostDao = new InstaPostDaoImpl(this);
        }
        return instaPostDao;
      }
    }
  }
}
