package app.data.dao;

import app.data.entity.AppInfo2;

/**
 * Data access for messenger_table rows holding AppInfo2 values; statements are built once per
 * database and reused.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessengerDaoImpl implements DatabaseMarker {

    // Fields
    // ======

    public final d.s.h_2 database;

    public final d.s.c_2<AppInfo2> messengerInsertAdapter;

    public final d.s.b<AppInfo2> messengerUpdateAdapter;

    public final d.s.m clearStatement;

    // Constructor
    // ===========

    public MessengerDaoImpl(d.s.h_2 database) {

        this.database = database;

        // Positions 1 to 7 bound in e must match the column order in the SQL text of c; a shifted
        // index silently writes into the wrong column.
        this.messengerInsertAdapter = new d.s.c_2<AppInfo2>(database) {
            @Override
            public String c() {
                // INSERT OR REPLACE means a row whose id already exists is deleted and rewritten,
                // not rejected.
                return "INSERT OR REPLACE INTO `messenger_table` (`id`,`appName`,`packageName`,`category`,`totalUsage`,`appCurrentInfo`,`isInfoExpanded`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(d.u.a.f.f_2 statement, AppInfo2 value) {
                // A null id is bound as NULL, so the database assigns the key; a set id overwrites
                // that row.
                if (value.id == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindLong(1, (long) value.id);
                }
                if (value.appName == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, value.packageName);
                }
                // category is bound as a long and read back with getInt, so it must stay within
                // int range.
                statement.b.bindLong(4, (long) value.category);
                statement.b.bindLong(5, value.totalUsage);
                if (value.appCurrentInfo == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, value.appCurrentInfo);
                }
                // Booleans are stored as 1 or 0, and read back as true for any nonzero value.
                statement.b.bindLong(7, value.isInfoExpanded ? 1L : 0L);
            }
        };
        // Binds eight parameters: seven SET values, then the id again for the WHERE clause.
        this.messengerUpdateAdapter = new d.s.b<AppInfo2>(database) {
            @Override
            public String c() {
                // OR REPLACE lets the update remove a different row that would collide on a unique
                // column instead of failing.
                return "UPDATE OR REPLACE `messenger_table` SET `id` = ?,`appName` = ?,`packageName` = ?,`category` = ?,`totalUsage` = ?,`appCurrentInfo` = ?,`isInfoExpanded` = ? WHERE `id` = ?";
            }

            @Override
            public void e(d.u.a.f.f_2 statement, AppInfo2 value) {
                if (value.id == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindLong(1, (long) value.id);
                }
                if (value.appName == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, value.packageName);
                }
                statement.b.bindLong(4, (long) value.category);
                statement.b.bindLong(5, value.totalUsage);
                if (value.appCurrentInfo == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, value.appCurrentInfo);
                }
                statement.b.bindLong(7, value.isInfoExpanded ? 1L : 0L);
                // Parameter of the WHERE clause
                if (value.id == null) {
                    // With a null id the WHERE clause compares against NULL, which matches no row,
                    // so nothing is updated.
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindLong(8, (long) value.id);
                }
            }
        };
        this.clearStatement = new d.s.m(database) {
            @Override
            public String c() {
                return "DELETE FROM messenger_table";
            }
        };
    }

    @Override
    public void insertMessenger(final AppInfo2 messenger) {
        // Checks are made before the transaction opens, and the insert runs inside it.
        this.database.b();
        this.database.c();
        try {
            this.messengerInsertAdapter.f(messenger);
            // Marks the transaction successful; if the insert throws, this is skipped and the end
            // call in finally rolls it back.
            this.database.k();
        } finally {
            this.database.f();
        }
    }
}
