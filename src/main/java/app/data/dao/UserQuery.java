/*
 * Runs a prepared Room query over the user table and copies each row into a new User, filling a
 * fixed-size array in cursor order. Column positions are found by name before the loop, so the
 * query must return all fourteen user columns. Booleans come back from integer columns and times
 * from long columns. The callable holds its query and releases it when it is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.User;

import java.util.concurrent.Callable;

/**
 * Maps every row of the given query into an array of User; no rows gives an empty array.
 */
public class UserQuery implements Callable<User[]> {

    /**
     * Bound and executed by call; it is released only through finalize.
     */
    public final RoomSQLiteQuery query;

    public final UserDaoImpl dao;

    public UserQuery(UserDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the query once this callable is collected
    @Override
    public void finalize() {
        this.query.release();
    }

    public User[] call() {
        // Passes false so the cursor is not copied, and null so no cancellation signal is used.
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // A missing column throws at this point, before the array is allocated.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userImageUrl");
            int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            int _cursorIndexOfIsUserRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserRegistered");
            int _cursorIndexOfIsUserPaidMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPaidMember");
            int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
            int _cursorIndexOfUserFirstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "userFirstDate");
            int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationDate");
            int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
            int _cursorIndexOfLastLogoutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogoutTime");
            int _cursorIndexOfTimeForAdFreeUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForAdFreeUsage");
            int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            int _cursorIndexOfReviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewTime");
            // The array length equals the row count, so a query with no rows returns an empty
            // array, not null.
            User[] _result = new User[_cursor.getCount()];
            // Counts the slots filled so far; it advances once for each row.
            int _index = 0;
            while (_cursor.moveToNext()) {
                User _item = new User();
                // Read with getLong and no NULL check, matching the primitive id that the DAO
                // always binds.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.userName = _cursor.getString(_cursorIndexOfUserName);
                _item.userImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
                _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
                // Each flag is true for any nonzero stored value, so 2 would also read as true.
                _item.isUserRegistered = _cursor.getInt(_cursorIndexOfIsUserRegistered) != 0;
                _item.isUserPaidMember = _cursor.getInt(_cursorIndexOfIsUserPaidMember) != 0;
                _item.isLoggedIn = _cursor.getInt(_cursorIndexOfIsLoggedIn) != 0;
                _item.userFirstDate = _cursor.getLong(_cursorIndexOfUserFirstDate);
                _item.registrationDate = _cursor.getLong(_cursorIndexOfRegistrationDate);
                _item.lastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                _item.lastLogoutTime = _cursor.getLong(_cursorIndexOfLastLogoutTime);
                _item.timeForAdFreeUsage = _cursor.getLong(_cursorIndexOfTimeForAdFreeUsage);
                _item.isAdmin = _cursor.getInt(_cursorIndexOfIsAdmin) != 0;
                _item.reviewTime = _cursor.getLong(_cursorIndexOfReviewTime);
                // _index cannot pass the array length, because moveToNext visits exactly getCount
                // rows.
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when a column read throws.
            _cursor.close();
        }
    }


}
