/*
 * Turns the rows of the ordered barcode_table query into BarcodeItem objects, keeping the cursor's
 * order so the largest detectionDate comes first. Room calls it on each refresh of the LiveData
 * from BarcodeDaoImpl. Each call opens and closes its own cursor, and the shared query is released
 * only when the task itself is collected.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.main.entity.BarcodeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BarcodeQueryTask implements Callable<List<BarcodeItem>> {
    public final RoomSQLiteQuery query;
    public final BarcodeDaoImpl dao;

    public BarcodeQueryTask(BarcodeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<BarcodeItem> call() {
        final Cursor _cursor = DBUtil.query(dao.__db, this.query, false, null);
        try {
            // All thirteen column positions are resolved by name before the loop, so the mapping
            // still holds if SELECT * returns columns in another order. A missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeType");
            final int _cursorIndexOfBarcodeLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeLogo");
            final int _cursorIndexOfDetectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "detectionDate");
            final int _cursorIndexOfIsResultStatusSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isResultStatusSeen");
            final int _cursorIndexOfBarcodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTitle");
            final int _cursorIndexOfBarcodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDescription");
            final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
            final int _cursorIndexOfBarcodeDataType1 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType1");
            final int _cursorIndexOfBarcodeDataType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType2");
            final int _cursorIndexOfBarcodeDataType3 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType3");
            final int _cursorIndexOfBarcodeDataType4 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType4");
            final int _cursorIndexOfBarcodeDataType5 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType5");
            // Capacity is set to the row count, and zero rows yield an empty list.
            final List<BarcodeItem> _result = new ArrayList<BarcodeItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BarcodeItem _item;
                _item = new BarcodeItem();
                final Integer _tmpId;
                // NULL is tested first because getInt cannot distinguish a NULL id from 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.id = _tmpId;
                _item.barcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
                _item.barcodeLogo = _cursor.getInt(_cursorIndexOfBarcodeLogo);
                // detectionDate is read as a long, the same width it was bound with, so large
                // values are not truncated.
                _item.detectionDate = _cursor.getLong(_cursorIndexOfDetectionDate);
                final boolean _tmpIsResultStatusSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResultStatusSeen);
                // Reverses the 1/0 encoding, so any nonzero value counts as seen.
                _tmpIsResultStatusSeen = _tmp != 0;
                _item.isResultStatusSeen = _tmpIsResultStatusSeen;
                // String columns need no null test, because getString returns null for a NULL
                // column. A field bound as NULL therefore reads back as null.
                _item.barcodeTitle = _cursor.getString(_cursorIndexOfBarcodeTitle);
                _item.barcodeDescription = _cursor.getString(_cursorIndexOfBarcodeDescription);
                _item.rawValue = _cursor.getString(_cursorIndexOfRawValue);
                _item.barcodeDataType1 = _cursor.getString(_cursorIndexOfBarcodeDataType1);
                _item.barcodeDataType2 = _cursor.getString(_cursorIndexOfBarcodeDataType2);
                _item.barcodeDataType3 = _cursor.getString(_cursorIndexOfBarcodeDataType3);
                _item.barcodeDataType4 = _cursor.getString(_cursorIndexOfBarcodeDataType4);
                _item.barcodeDataType5 = _cursor.getString(_cursorIndexOfBarcodeDataType5);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even if a lookup or mapping step throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the query to Room's pool only when the task is garbage collected, since until
        // then any refresh may run it again.
        query.release();
    }
}
