/*
 * Maps every row of the SELECT on app_timer_table to an AppInfo, one object per row, and serves as
 * the callable Room re-runs for the live list. Each call opens and closes its own cursor, while
 * the query object lives as long as the task does.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.main.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AppTimerQueryTask implements Callable<List<AppInfo>> {
    public final RoomSQLiteQuery query;
    public final AppTimerDaoImpl dao;

    public AppTimerQueryTask(AppTimerDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<AppInfo> call() {
        final Cursor _cursor = DBUtil.query(dao.__db, this.query, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws rather than letting the loop read the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfTotalUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUsage");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            final int _cursorIndexOfLastSelectedUsageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSelectedUsageTime");
            // The list is sized to the row count up front. An empty table gives an empty list,
            // never null.
            final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AppInfo _item;
                _item = new AppInfo();
                final Integer _tmpId;
                // getInt cannot tell NULL from 0, so NULL is checked first to keep a null id null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.id = _tmpId;
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.category = _cursor.getInt(_cursorIndexOfCategory);
                _item.totalUsage = _cursor.getInt(_cursorIndexOfTotalUsage);
                final boolean _tmpIsSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
                // Any nonzero stored value reads as true, for example 1 or 2. Only 0 reads as
                // false.
                _tmpIsSelected = _tmp != 0;
                _item.isSelected = _tmpIsSelected;
                _item.lastSelectedUsageTime = _cursor.getLong(_cursorIndexOfLastSelectedUsageTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or mapping step
            // throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the query to Room's shared pool only when the task is garbage collected, because
        // every refresh reuses it.
        query.release();
    }
}
