package app.data.dao;

import android.database.Cursor;

import app.data.entity.AppTimerInfo;

import java.util.concurrent.Callable;

/**
 * Maps every row of the given query into an array of AppTimerInfo; no rows gives an empty array.
 */
public class UserQuery implements Callable<AppTimerInfo[]> {

    public final d.s.j_2 query;

    public final UserDaoImpl dao;

    public UserQuery(UserDaoImpl dao, d.s.j_2 query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the query once this callable is collected
    @Override
    public void finalize() {
        // The query is released only on collection, so it must not be reused after this callable
        // is dropped.
        this.query.f();
    }

    public AppTimerInfo[] call() {
        Cursor _cursor = d.s.p.b.b(this.dao.database, this.query, false, null);
        try {
            // A column missing from the query makes this lookup fail before any row is read.
            int _cursorIndexOfId = d.r.a.v(_cursor, "id");
            int _cursorIndexOfUserName = d.r.a.v(_cursor, "userName");
            int _cursorIndexOfUserImageUrl = d.r.a.v(_cursor, "userImageUrl");
            int _cursorIndexOfEmailId = d.r.a.v(_cursor, "emailId");
            int _cursorIndexOfIsUserRegistered = d.r.a.v(_cursor, "isUserRegistered");
            int _cursorIndexOfIsUserPaidMember = d.r.a.v(_cursor, "isUserPaidMember");
            int _cursorIndexOfIsLoggedIn = d.r.a.v(_cursor, "isLoggedIn");
            int _cursorIndexOfUserFirstDate = d.r.a.v(_cursor, "userFirstDate");
            int _cursorIndexOfRegistrationDate = d.r.a.v(_cursor, "registrationDate");
            int _cursorIndexOfLastLoginTime = d.r.a.v(_cursor, "lastLoginTime");
            int _cursorIndexOfLastLogoutTime = d.r.a.v(_cursor, "lastLogoutTime");
            int _cursorIndexOfTimeForAdFreeUsage = d.r.a.v(_cursor, "timeForAdFreeUsage");
            int _cursorIndexOfIsAdmin = d.r.a.v(_cursor, "isAdmin");
            int _cursorIndexOfReviewTime = d.r.a.v(_cursor, "reviewTime");
            // The array is sized from getCount before the loop, so _index never goes past its end.
            AppTimerInfo[] _result = new AppTimerInfo[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                AppTimerInfo _item = new AppTimerInfo();
                // A NULL id reads as 0, since id is a primitive here.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.userName = _cursor.getString(_cursorIndexOfUserName);
                _item.userImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
                _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
                // Flags read as true for any nonzero stored value.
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
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // The cursor is closed in finally, even when mapping a row throws.
            _cursor.close();
        }
    }


}
