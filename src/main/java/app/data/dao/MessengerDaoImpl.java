/*
 * Writes MessengerItemTile values into messenger_table through Room statements whose SQL is set
 * here and compiled per database. The insert adapter uses INSERT OR REPLACE, so saving a tile
 * whose id already exists overwrites that row instead of failing. insertMessenger runs that
 * adapter inside its own transaction. The update adapter binds the same seven columns plus the id
 * again for its WHERE clause. The clear statement empties the table.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.MessengerItemTile;

/**
 * Data access for messenger_table rows holding MessengerItemTile values; statements are built once per
 * database and reused.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessengerDaoImpl implements MessengerDao {

    // Fields
    // ======

    public final RoomDatabase database;

    // Binds one MessengerItemTile per execution; its SQL and bind order are defined in the
    // constructor.
    public final EntityInsertionAdapter<MessengerItemTile> messengerInsertAdapter;

    // Matches rows by the tile's own id, which is bound twice: once as a column value and once for
    // the WHERE clause.
    public final EntityDeletionOrUpdateAdapter<MessengerItemTile> messengerUpdateAdapter;

    // A shared statement with no parameters, so it can be reused without binding anything.
    public final SharedSQLiteStatement clearStatement;

    // Constructor
    // ===========

    public MessengerDaoImpl(RoomDatabase database) {

        // Kept because insertMessenger opens and closes its transaction on this same database.
        this.database = database;

        // Positions 1 to 7 bound in bind must match the column order in the createQuery SQL; a shifted
        // index silently writes into the wrong column.
        this.messengerInsertAdapter = new EntityInsertionAdapter<MessengerItemTile>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `messenger_table` (`id`,`appName`,`packageName`,`category`,`totalUsage`,`appCurrentInfo`,`isInfoExpanded`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessengerItemTile value) {
                // A null id is bound as SQL NULL instead of being skipped, so every later position
                // stays in place.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.appName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.packageName);
                }
                // category and totalUsage are primitives, so they are bound directly with no null
                // branch.
                statement.bindLong(4, value.category);
                statement.bindLong(5, value.totalUsage);
                if (value.appCurrentInfo == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.appCurrentInfo);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers turn
                // any nonzero value back into true.
                statement.bindLong(7, value.isInfoExpanded ? 1L : 0L);
            }
        };
        this.messengerUpdateAdapter = new EntityDeletionOrUpdateAdapter<MessengerItemTile>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a unique-constraint conflict during the update delete the
                // clashing row. The update does not abort.
                return "UPDATE OR REPLACE `messenger_table` SET `id` = ?,`appName` = ?,`packageName` = ?,`category` = ?,`totalUsage` = ?,`appCurrentInfo` = ?,`isInfoExpanded` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessengerItemTile value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.appName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.packageName);
                }
                statement.bindLong(4, value.category);
                statement.bindLong(5, value.totalUsage);
                if (value.appCurrentInfo == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.appCurrentInfo);
                }
                statement.bindLong(7, value.isInfoExpanded ? 1L : 0L);
                // Parameter of the WHERE clause
                if (value.id == null) {
                    // In SQL, id = NULL never matches, so updating a tile whose id is null changes
                    // no row.
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.id);
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this removes every row in the table.
                return "DELETE FROM messenger_table";
            }
        };
    }

    @Override
    public void insertMessenger(final MessengerItemTile messenger) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.messengerInsertAdapter.insert(messenger);
            // Without this mark, endTransaction rolls the insert back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs in finally so that a failing insert still ends the transaction, as a rollback.
            this.database.endTransaction();
        }
    }
}
