/*
 * Builds the Room insert and update statements for the user table, mapping the fourteen User
 * fields to SQL parameters in a fixed order. The insert uses INSERT OR REPLACE, so writing a user
 * whose id already exists overwrites that row. The update uses OR ABORT and matches on the user's
 * own id. Both adapters bind the same positions 1 to 14, and the update adds the id again as
 * position 15.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.User;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {

    // Fields
    // ======

    public final RoomDatabase database;

    // Its bind order must follow the column list in createQuery; a shifted index writes a value
    // into the wrong column without any error.
    public final EntityInsertionAdapter<User> userInsertAdapter;

    // Matches the target row by the id that is also written as column 1, so the row keeps its key.
    public final EntityDeletionOrUpdateAdapter<User> userUpdateAdapter;

    // Constructor
    // ===========

    public UserDaoImpl(RoomDatabase database) {

        this.database = database;

        this.userInsertAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // REPLACE deletes any row that clashes on a unique key before inserting, so a
                // second save with the same id replaces the first.
                return "INSERT OR REPLACE INTO `user` (`id`,`userName`,`userImageUrl`,`emailId`,`isUserRegistered`,`isUserPaidMember`,`isLoggedIn`,`userFirstDate`,`registrationDate`,`lastLoginTime`,`lastLogoutTime`,`timeForAdFreeUsage`,`isAdmin`,`reviewTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // id is a primitive long, so it is always bound as a number and never as NULL.
                stmt.bindLong(1, value.id);
                // Only the three string fields can be null; each one gets an explicit NULL so that
                // later positions are not shifted.
                if (value.userName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userName);
                }
                if (value.userImageUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.userImageUrl);
                }
                if (value.emailId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.emailId);
                }
                // Booleans are stored as 1 or 0, and UserQuery reads any nonzero value back as
                // true.
                stmt.bindLong(5, value.isUserRegistered ? 1L : 0L);
                stmt.bindLong(6, value.isUserPaidMember ? 1L : 0L);
                stmt.bindLong(7, value.isLoggedIn ? 1L : 0L);
                // The date and time fields are longs bound exactly as they are held, with no
                // conversion.
                stmt.bindLong(8, value.userFirstDate);
                stmt.bindLong(9, value.registrationDate);
                stmt.bindLong(10, value.lastLoginTime);
                stmt.bindLong(11, value.lastLogoutTime);
                stmt.bindLong(12, value.timeForAdFreeUsage);
                stmt.bindLong(13, value.isAdmin ? 1L : 0L);
                stmt.bindLong(14, value.reviewTime);
            }
        };
        this.userUpdateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                // OR ABORT stops the statement and undoes its changes on a constraint conflict,
                // unlike the REPLACE behaviour of the messenger update.
                return "UPDATE OR ABORT `user` SET `id` = ?,`userName` = ?,`userImageUrl` = ?,`emailId` = ?,`isUserRegistered` = ?,`isUserPaidMember` = ?,`isLoggedIn` = ?,`userFirstDate` = ?,`registrationDate` = ?,`lastLoginTime` = ?,`lastLogoutTime` = ?,`timeForAdFreeUsage` = ?,`isAdmin` = ?,`reviewTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                stmt.bindLong(1, value.id);
                if (value.userName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userName);
                }
                if (value.userImageUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.userImageUrl);
                }
                if (value.emailId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.emailId);
                }
                stmt.bindLong(5, value.isUserRegistered ? 1L : 0L);
                stmt.bindLong(6, value.isUserPaidMember ? 1L : 0L);
                stmt.bindLong(7, value.isLoggedIn ? 1L : 0L);
                stmt.bindLong(8, value.userFirstDate);
                stmt.bindLong(9, value.registrationDate);
                stmt.bindLong(10, value.lastLoginTime);
                stmt.bindLong(11, value.lastLogoutTime);
                stmt.bindLong(12, value.timeForAdFreeUsage);
                stmt.bindLong(13, value.isAdmin ? 1L : 0L);
                stmt.bindLong(14, value.reviewTime);
                // Parameter of the WHERE clause
                stmt.bindLong(15, value.id);
            }
        };
    }
}
