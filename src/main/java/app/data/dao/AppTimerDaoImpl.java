/*
 * Room data access for app_timer_table. The constructor builds an insertion adapter, deletion and
 * update adapters, and a shared delete-all statement, all bound to one RoomDatabase. insert,
 * deleteTimer and deleteAllTimers each wrap a single statement in its own transaction, so a
 * failure rolls that statement back. getAllTimerAppsLive hands a reusable query to
 * AppTimerQueryTask, and the invalidation tracker re-runs it whenever the table is written.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.main.entity.AppInfo;

import java.util.List;

public final class AppTimerDaoImpl implements AppTimerDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;
    public final EntityDeletionOrUpdateAdapter<AppInfo> __deletionAdapterOfAppInfo;
    public final EntityDeletionOrUpdateAdapter<AppInfo> __updateAdapterOfAppInfo;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllAppTimerTable;

    public AppTimerDaoImpl(final RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on any unique constraint is deleted and
                // this one is written, instead of the insert failing. bind fills the seven
                // placeholders by position in exactly this column order, so a column added or
                // moved here must change in bind too.
                return "INSERT OR REPLACE INTO `app_timer_table` (`id`,`appName`,`packageName`,`category`,`totalUsage`,`isSelected`,`lastSelectedUsageTime`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final AppInfo value) {
                // id is a boxed Integer, so a null id binds SQL NULL instead of throwing on
                // unboxing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.appName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.packageName);
                }
                stmt.bindLong(4, value.category);
                stmt.bindLong(5, value.totalUsage);
                // SQLite has no boolean type, so isSelected is stored as 1 or 0, and
                // AppTimerQueryTask turns any nonzero value back into true.
                final int _tmp = value.isSelected ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.lastSelectedUsageTime);
            }
        };
        this.__deletionAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `app_timer_table` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final AppInfo value) {
                // A null id binds NULL, and because `id = NULL` is never true in SQL, the delete
                // then removes no row.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `app_timer_table` SET `id` = ?,`appName` = ?,`packageName` = ?,`category` = ?,`totalUsage` = ?,`isSelected` = ?,`lastSelectedUsageTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final AppInfo value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.appName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.packageName);
                }
                stmt.bindLong(4, value.category);
                stmt.bindLong(5, value.totalUsage);
                final int _tmp = value.isSelected ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.lastSelectedUsageTime);
                // Placeholder 8 is the WHERE key. It takes the same id as placeholder 1, so the
                // matched row is rewritten under its own id.
                if (value.id == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteAllAppTimerTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM app_timer_table";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AppInfo appItem) {
        // Throws if the caller is inside a suspending coroutine transaction. beginTransaction also
        // rejects the main thread unless the database allows it.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppInfo.insert(appItem);
            // Only this mark commits. If insert throws, endTransaction in finally rolls the write
            // back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteTimer(final AppInfo appItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAppInfo.handle(appItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllTimers() {
        this.__db.assertNotSuspendingTransaction();
        // The compiled statement is taken before the transaction and returned in finally after
        // endTransaction. This way the next call can reuse it even when the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllAppTimerTable.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllAppTimerTable.release(_stmt);
        }
    }

    @Override
    public LiveData<List<AppInfo>> getAllTimerAppsLive() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_timer_table", 0);
        // The false flag runs the query outside a transaction. Room runs the task on its
        // background executor while the LiveData has active observers, and again after each write
        // to app_timer_table. Every run reuses the one acquired query.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"app_timer_table"}, false, new AppTimerQueryTask(this, _statement));
    }

}
