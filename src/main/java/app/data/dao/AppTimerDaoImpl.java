package app.data.dao;

import app.main.entity.AppInfo;

/**
 * Holds the SQL and parameter bindings for app_timer_table; each adapter binds values in the same
 * column order as its SQL text.
 */
public final class AppTimerDaoImpl implements AppTimerDao {
    public final d.s.h_2 __db;
    public final d.s.c_2<AppInfo> __insertionAdapterOfAppInfo;
    public final d.s.b<AppInfo> __deletionAdapterOfAppInfo;
    public final d.s.b<AppInfo> __updateAdapterOfAppInfo;
    public final d.s.m __preparedStmtOfDeleteAllAppTimerTable;

    public AppTimerDaoImpl(final d.s.h_2 __db) {
        super();
        this.__db = __db;
        // INSERT OR REPLACE means a row with an existing id is overwritten instead of failing on
        // the key.
        this.__insertionAdapterOfAppInfo = new d.s.c_2(__db) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `app_timer_table` (`id`,`appName`,`packageName`,`category`,`totalUsage`,`isSelected`,`lastSelectedUsageTime`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final d.u.a.f.f_2 stmt, final Object obj) {
                final AppInfo value = (AppInfo) obj;
                // A null id is bound as NULL so the database can assign the key on insert.
                if (value.id == null) {
                    stmt.b.bindNull(1);
                } else {
                    stmt.b.bindLong(1, value.id);
                }
                if (value.appName == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    stmt.b.bindNull(3);
                } else {
                    stmt.b.bindString(3, value.packageName);
                }
                stmt.b.bindLong(4, value.category);
                stmt.b.bindLong(5, value.totalUsage);
                // Booleans are stored as 1 or 0, because the column holds an integer.
                final int _tmp = value.isSelected ? 1 : 0;
                stmt.b.bindLong(6, _tmp);
                stmt.b.bindLong(7, value.lastSelectedUsageTime);
            }
        };
        // Deletes match on id alone, so other fields of the passed object do not affect which row
        // goes.
        this.__deletionAdapterOfAppInfo = new d.s.b(__db) {
            @Override
            public String c() {
                return "DELETE FROM `app_timer_table` WHERE `id` = ?";
            }

            @Override
            public void e(final d.u.a.f.f_2 stmt, final Object obj) {
                final AppInfo value = (AppInfo) obj;
                if (value.id == null) {
                    stmt.b.bindNull(1);
                } else {
                    stmt.b.bindLong(1, value.id);
                }
            }
        };
        // The update binds id twice: position 1 sets it and position 8 selects the row in the
        // WHERE clause.
        this.__updateAdapterOfAppInfo = new d.s.b(__db) {
            @Override
            public String c() {
                return "UPDATE OR REPLACE `app_timer_table` SET `id` = ?,`appName` = ?,`packageName` = ?,`category` = ?,`totalUsage` = ?,`isSelected` = ?,`lastSelectedUsageTime` = ? WHERE `id` = ?";
            }

            @Override
            public void e(final d.u.a.f.f_2 stmt, final Object obj) {
                final AppInfo value = (AppInfo) obj;
                if (value.id == null) {
                    stmt.b.bindNull(1);
                } else {
                    stmt.b.bindLong(1, value.id);
                }
                if (value.appName == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    stmt.b.bindNull(3);
                } else {
                    stmt.b.bindString(3, value.packageName);
                }
                stmt.b.bindLong(4, value.category);
                stmt.b.bindLong(5, value.totalUsage);
                final int _tmp = value.isSelected ? 1 : 0;
                stmt.b.bindLong(6, _tmp);
                stmt.b.bindLong(7, value.lastSelectedUsageTime);
                // With a null id the WHERE clause compares against NULL, which matches no row.
                if (value.id == null) {
                    stmt.b.bindNull(8);
                } else {
                    stmt.b.bindLong(8, value.id);
                }
            }
        };
        // Clears every row of the table in a single statement.
        this.__preparedStmtOfDeleteAllAppTimerTable = new d.s.m(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM app_timer_table";
                return _query;
            }
        };
    }

    public void insert(final AppInfo appItem) {
        // The begin call comes after the check call and before the try, so the end call in finally
        // only runs for a started transaction.
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfAppInfo.f(appItem);
            // Marks the transaction as done before it ends; if the insert throws, this is skipped
            // and the transaction ends without it.
            this.__db.k();
        } finally {
            this.__db.f();
        }
    }

}
