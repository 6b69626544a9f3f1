package app.data.dao;

import app.data.entity.AppTimerInfo;

/**
 * Access to the user table, whose id is a primitive long and so is always bound, never NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {

    // Fields
    // ======

    public final d.s.h_2 database;

    public final d.s.c_2<AppTimerInfo> userInsertAdapter;

    public final d.s.b<AppTimerInfo> userUpdateAdapter;

    // Constructor
    // ===========

    public UserDaoImpl(d.s.h_2 database) {

        this.database = database;

        // The fourteen bound positions follow the column order in the insert text and must be kept
        // in step with it.
        this.userInsertAdapter = new d.s.c_2<AppTimerInfo>(database) {
            @Override
            public String c() {
                // INSERT OR REPLACE overwrites any existing row that has the same id.
                return "INSERT OR REPLACE INTO `user` (`id`,`userName`,`userImageUrl`,`emailId`,`isUserRegistered`,`isUserPaidMember`,`isLoggedIn`,`userFirstDate`,`registrationDate`,`lastLoginTime`,`lastLogoutTime`,`timeForAdFreeUsage`,`isAdmin`,`reviewTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(d.u.a.f.f_2 stmt, AppTimerInfo value) {
                // id is bound directly; 0 is a real key here, not a request for the database to
                // assign one.
                stmt.b.bindLong(1, value.id);
                if (value.userName == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, value.userName);
                }
                if (value.userImageUrl == null) {
                    stmt.b.bindNull(3);
                } else {
                    stmt.b.bindString(3, value.userImageUrl);
                }
                if (value.emailId == null) {
                    stmt.b.bindNull(4);
                } else {
                    stmt.b.bindString(4, value.emailId);
                }
                // The four flag fields are stored as 1 or 0.
                stmt.b.bindLong(5, value.isUserRegistered ? 1L : 0L);
                stmt.b.bindLong(6, value.isUserPaidMember ? 1L : 0L);
                stmt.b.bindLong(7, value.isLoggedIn ? 1L : 0L);
                // The time fields are bound as longs with no conversion, so their units stay
                // whatever the caller uses.
                stmt.b.bindLong(8, value.userFirstDate);
                stmt.b.bindLong(9, value.registrationDate);
                stmt.b.bindLong(10, value.lastLoginTime);
                stmt.b.bindLong(11, value.lastLogoutTime);
                stmt.b.bindLong(12, value.timeForAdFreeUsage);
                stmt.b.bindLong(13, value.isAdmin ? 1L : 0L);
                stmt.b.bindLong(14, value.reviewTime);
            }
        };
        // Fifteen parameters are bound: fourteen SET values, then the id for the WHERE clause.
        this.userUpdateAdapter = new d.s.b<AppTimerInfo>(database) {
            @Override
            public String c() {
                // OR ABORT makes a constraint violation fail the statement instead of replacing a
                // colliding row, unlike the messenger update.
                return "UPDATE OR ABORT `user` SET `id` = ?,`userName` = ?,`userImageUrl` = ?,`emailId` = ?,`isUserRegistered` = ?,`isUserPaidMember` = ?,`isLoggedIn` = ?,`userFirstDate` = ?,`registrationDate` = ?,`lastLoginTime` = ?,`lastLogoutTime` = ?,`timeForAdFreeUsage` = ?,`isAdmin` = ?,`reviewTime` = ? WHERE `id` = ?";
            }

            @Override
            public void e(d.u.a.f.f_2 stmt, AppTimerInfo value) {
                stmt.b.bindLong(1, value.id);
                if (value.userName == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, value.userName);
                }
                if (value.userImageUrl == null) {
                    stmt.b.bindNull(3);
                } else {
                    stmt.b.bindString(3, value.userImageUrl);
                }
                if (value.emailId == null) {
                    stmt.b.bindNull(4);
                } else {
                    stmt.b.bindString(4, value.emailId);
                }
                stmt.b.bindLong(5, value.isUserRegistered ? 1L : 0L);
                stmt.b.bindLong(6, value.isUserPaidMember ? 1L : 0L);
                stmt.b.bindLong(7, value.isLoggedIn ? 1L : 0L);
                stmt.b.bindLong(8, value.userFirstDate);
                stmt.b.bindLong(9, value.registrationDate);
                stmt.b.bindLong(10, value.lastLoginTime);
                stmt.b.bindLong(11, value.lastLogoutTime);
                stmt.b.bindLong(12, value.timeForAdFreeUsage);
                stmt.b.bindLong(13, value.isAdmin ? 1L : 0L);
                stmt.b.bindLong(14, value.reviewTime);
                // Parameter of the WHERE clause
                stmt.b.bindLong(15, value.id);
            }
        };
    }
}
