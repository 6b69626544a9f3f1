/*
 * Runs a prepared Room query and turns each result row into a MessengerItemTile, mapping columns
 * by name. The callable owns the query object and releases it when the callable is finalized, so
 * one instance should not outlive its use.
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

/**
 * Reads every row of the given query into MessengerItemTile objects; an empty result yields an empty list,
 * never null.
 */
public class MessengerQuery implements Callable<List<MessengerItemTile>> {

    /**
     * Must select the seven messenger_table columns by name; call throws if any of them is
     * missing.
     */
    public final RoomSQLiteQuery query;

    public final MessengerDaoImpl dao;

    public MessengerQuery(MessengerDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the query once this callable is collected
    @Override
    public void finalize() {
        this.query.release();
    }

    public List<MessengerItemTile> call() {
        // false asks DBUtil not to copy the cursor, and null means no cancellation signal is
        // passed.
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Indexes are looked up once before the loop, so a renamed or missing column fails
            // here before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfTotalUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUsage");
            int _cursorIndexOfAppCurrentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "appCurrentInfo");
            int _cursorIndexOfIsInfoExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isInfoExpanded");
            // Sized from the row count so the list does not grow while it is filled.
            List<MessengerItemTile> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MessengerItemTile _item = new MessengerItemTile();
                // An isNull check is needed because getInt alone cannot tell a NULL id from 0.
                _item.id = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.category = _cursor.getInt(_cursorIndexOfCategory);
                _item.totalUsage = _cursor.getInt(_cursorIndexOfTotalUsage);
                _item.appCurrentInfo = _cursor.getString(_cursorIndexOfAppCurrentInfo);
                // Any nonzero value reads as true.
                _item.isInfoExpanded = _cursor.getInt(_cursorIndexOfIsInfoExpanded) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so that a mapping exception does not leak the cursor.
            _cursor.close();
        }
    }


}
