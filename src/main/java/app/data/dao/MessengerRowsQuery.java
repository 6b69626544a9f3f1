/*
 * Maps every row of a prepared Room query into a list of MessengerItemTile, with one object per
 * row in cursor order. Columns are found by name, and a query with no rows gives an empty list.
 * The callable holds its query and releases it when it is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.MessengerItemTile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MessengerRowsQuery implements Callable<List<MessengerItemTile>> {

    /**
     * Its result set must contain all seven messenger columns, or getColumnIndexOrThrow fails.
     */
    public final RoomSQLiteQuery query;

    public final MessengerDaoImpl dao;

    public MessengerRowsQuery(MessengerDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the query once this callable is collected
    @Override
    public void finalize() {
        this.query.release();
    }

    public List<MessengerItemTile> call() {
        // Runs directly on the DAO's database without copying the cursor and with no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfTotalUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUsage");
            int _cursorIndexOfAppCurrentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "appCurrentInfo");
            int _cursorIndexOfIsInfoExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isInfoExpanded");
            List<MessengerItemTile> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MessengerItemTile _item = new MessengerItemTile();
                // The id stays null for a NULL column instead of becoming 0, which keeps it apart
                // from a real id of 0.
                _item.id = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.category = _cursor.getInt(_cursorIndexOfCategory);
                _item.totalUsage = _cursor.getInt(_cursorIndexOfTotalUsage);
                _item.appCurrentInfo = _cursor.getString(_cursorIndexOfAppCurrentInfo);
                // Stored as 1 or 0; any value other than 0 maps to true.
                _item.isInfoExpanded = _cursor.getInt(_cursorIndexOfIsInfoExpanded) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even when a lookup or a read throws.
            _cursor.close();
        }
    }


}
