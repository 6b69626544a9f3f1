/*
 * Concrete Room database for MessengerDatabase. It builds the SQLite open helper whose delegate
 * creates, drops, opens and validates the single messenger_table, sets up change tracking on that
 * table, empties it on request, and lazily hands out one MessengerDao bound to this database. Room
 * calls createOpenHelper and createInvalidationTracker while the database is being built. The
 * delegate's callbacks then run when SQLite opens the file, and onOpen stores the connection in
 * mDatabase. Schema version 1 and the identity hash written into room_master_table must match what
 * this class passes to RoomOpenHelper, and the table must match onValidateSchema, or opening
 * fails.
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

import app.data.dao.MessengerDao;
import app.data.dao.MessengerDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MessengerDatabase_Impl
        extends MessengerDatabase {

    /**
     * Cached DAO. It is volatile so the unlocked null check in messengerDao only sees an instance
     * that another thread has fully published.
     */
    public volatile MessengerDao _messengerDao;

    @Override
    public SupportSQLiteOpenHelper
    createOpenHelper(DatabaseConfiguration _config) {
        // Delegate for schema version 1. The first hash string passed after it is the same value
        // createAllTables writes into room_master_table, and RoomOpenHelper compares the stored
        // value with these hashes when the database is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id has no NOT NULL, so it is a nullable INTEGER primary key. category,
                // totalUsage and isInfoExpanded are NOT NULL, and these must agree with the
                // notNull flags checked in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_table` (`id` INTEGER, `appName` TEXT, `packageName` TEXT, `category` INTEGER NOT NULL, `totalUsage` INTEGER NOT NULL, `appCurrentInfo` TEXT, `isInfoExpanded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. Changing the table definition without changing
                // this value and the matching constructor argument leaves the stored and expected
                // hashes out of step.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41aefe7201410fed4e7d56cf1a520798')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration. Only messenger_table is dropped, and then each
                // registered callback is told through onDestructiveMigration so it can react to
                // the lost data.
                _db.execSQL("DROP TABLE IF EXISTS `messenger_table`");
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
                // The connection is stored before the tracker is initialised and before the
                // callbacks run, so anything reached from a callback's onOpen already sees the
                // open database.
                mDatabase = _db;
                // Prepares change tracking on this connection for the tables named in
                // createInvalidationTracker.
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
                // Removes Room's FTS sync triggers before a migration. No FTS table is declared in
                // this file.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected layout uses Column(name, type, notNull, primaryKeyPosition,
                // defaultValue, createdFrom). id is primary-key position 1 and nullable, and every
                // other column has position 0 and no default.
                final HashMap<String, TableInfo.Column> _columnsMessengerTable = new HashMap<String, TableInfo.Column>(7);
                _columnsMessengerTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsMessengerTable.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
                _columnsMessengerTable.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
                _columnsMessengerTable.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
                _columnsMessengerTable.put("totalUsage", new TableInfo.Column("totalUsage", "INTEGER", true, 0, null, 1));
                _columnsMessengerTable.put("appCurrentInfo", new TableInfo.Column("appCurrentInfo", "TEXT", false, 0, null, 1));
                _columnsMessengerTable.put("isInfoExpanded", new TableInfo.Column("isInfoExpanded", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessengerTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessengerTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessengerTable = new TableInfo("messenger_table", _columnsMessengerTable, _foreignKeysMessengerTable, _indicesMessengerTable);
                final TableInfo _existingMessengerTable = TableInfo.read(_db, "messenger_table");
                // Any difference between the expected layout and the table read from disk fails
                // validation, and the message carries both layouts. For example, a missing
                // isInfoExpanded column or a nullable category both cause a failure.
                if (!_infoMessengerTable.equals(_existingMessengerTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "messenger_table(messenger.message.video.messenger.model.MessengerItemTile).\n"
                            + " Expected:\n" + _infoMessengerTable + "\n"
                            + " Found:\n" + _existingMessengerTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "41aefe7201410fed4e7d56cf1a520798", "4ad4b334b514c319ec19ae8793be3ab0");
        // Wraps the delegate in a helper configuration named after the Room database. The factory
        // from the Room config decides which concrete helper is returned.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_config.context)
                .name(_config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = _config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty and messenger_table is
        // the only tracked table.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messenger_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because it deletes every row and may run VACUUM.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Runs the delete through Room's own transaction methods so it commits as one unit. If
            // it throws, endTransaction in finally rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `messenger_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // file, and VACUUM then reclaims space. VACUUM cannot run inside a transaction, so it
            // is skipped when an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MessengerDao messengerDao() {
        // Double-checked locking. The fast path returns without locking, and the check is repeated
        // inside the lock so two racing threads create only one MessengerDaoImpl.
        if (_messengerDao != null) {
            return _messengerDao;
        } else {
            synchronized (this) {
                if (_messengerDao == null) {
                    _messengerDao = new MessengerDaoImpl(this);
                }
                return _messengerDao;
            }
        }
    }
}
