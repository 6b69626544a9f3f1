/*
 * Room data access for barcode_table. The constructor prepares insert, delete and update adapters
 * whose bind methods map each BarcodeItem field to a numbered placeholder. The interface method
 * getAllScanItems reads the table through BarcodeQueryTask, ordered by detectionDate. Room re-runs
 * that task whenever barcode_table is written, so observers receive the full, freshly ordered list
 * after each change.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.main.entity.BarcodeItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BarcodeDaoImpl implements BarcodeDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<BarcodeItem> __insertionAdapterOfBarcodeItem;
    public final EntityDeletionOrUpdateAdapter<BarcodeItem> __deletionAdapterOfBarcodeItem;
    public final EntityDeletionOrUpdateAdapter<BarcodeItem> __updateAdapterOfBarcodeItem;

    public BarcodeDaoImpl(final RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfBarcodeItem = new EntityInsertionAdapter<BarcodeItem>(__db) {
            @Override
            public String createQuery() {
                // Thirteen columns take thirteen placeholders, and bind fills them by position in
                // exactly this order, so a column added or moved here must move in bind too. OR
                // REPLACE removes an existing row that conflicts on a unique constraint instead of
                // failing.
                return "INSERT OR REPLACE INTO `barcode_table` (`id`,`barcodeType`,`barcodeLogo`,`detectionDate`,`isResultStatusSeen`,`barcodeTitle`,`barcodeDescription`,`rawValue`,`barcodeDataType1`,`barcodeDataType2`,`barcodeDataType3`,`barcodeDataType4`,`barcodeDataType5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final BarcodeItem value) {
                // A null boxed id binds SQL NULL instead of throwing on unboxing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                // barcodeType, barcodeLogo and detectionDate are primitives, so they are bound
                // directly with no null case.
                stmt.bindLong(2, value.barcodeType);
                stmt.bindLong(3, value.barcodeLogo);
                stmt.bindLong(4, value.detectionDate);
                // isResultStatusSeen is stored as 1 for true and 0 for false.
                final int _tmp = value.isResultStatusSeen ? 1 : 0;
                stmt.bindLong(5, _tmp);
                // From here to placeholder 13, each string field binds NULL when it is null and
                // its text otherwise.
                if (value.barcodeTitle == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.barcodeTitle);
                }
                if (value.barcodeDescription == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.barcodeDescription);
                }
                if (value.rawValue == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.rawValue);
                }
                if (value.barcodeDataType1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.barcodeDataType1);
                }
                if (value.barcodeDataType2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.barcodeDataType2);
                }
                if (value.barcodeDataType3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.barcodeDataType3);
                }
                if (value.barcodeDataType4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.barcodeDataType4);
                }
                if (value.barcodeDataType5 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.barcodeDataType5);
                }
            }
        };
        this.__deletionAdapterOfBarcodeItem = new EntityDeletionOrUpdateAdapter<BarcodeItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `barcode_table` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final BarcodeItem value) {
                // A null id binds NULL, and since `id = NULL` matches no row, such a delete
                // changes nothing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        this.__updateAdapterOfBarcodeItem = new EntityDeletionOrUpdateAdapter<BarcodeItem>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE means that if the new values clash with a unique constraint
                // held by another row, that row is removed so this update can succeed.
                // Placeholders 1 to 13 set the columns, and 14 is the WHERE key.
                return "UPDATE OR REPLACE `barcode_table` SET `id` = ?,`barcodeType` = ?,`barcodeLogo` = ?,`detectionDate` = ?,`isResultStatusSeen` = ?,`barcodeTitle` = ?,`barcodeDescription` = ?,`rawValue` = ?,`barcodeDataType1` = ?,`barcodeDataType2` = ?,`barcodeDataType3` = ?,`barcodeDataType4` = ?,`barcodeDataType5` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final BarcodeItem value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                stmt.bindLong(2, value.barcodeType);
                stmt.bindLong(3, value.barcodeLogo);
                stmt.bindLong(4, value.detectionDate);
                final int _tmp = value.isResultStatusSeen ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.barcodeTitle == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.barcodeTitle);
                }
                if (value.barcodeDescription == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.barcodeDescription);
                }
                if (value.rawValue == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.rawValue);
                }
                if (value.barcodeDataType1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.barcodeDataType1);
                }
                if (value.barcodeDataType2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.barcodeDataType2);
                }
                if (value.barcodeDataType3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.barcodeDataType3);
                }
                if (value.barcodeDataType4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.barcodeDataType4);
                }
                if (value.barcodeDataType5 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.barcodeDataType5);
                }
                // The WHERE key comes from the same id as the SET id, so the row keeps its key.
                // With a null id, no row matches.
                if (value.id == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.id);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public LiveData<List<BarcodeItem>> getAllScanItems() {
        // Sorts by detectionDate, largest first. For example, stored values 100, 300 and 200 come
        // back as 300, 200, 100. The statement takes no arguments, hence the 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM barcode_table ORDER BY detectionDate DESC", 0);
        // Room watches barcode_table and re-runs the task on its background executor while the
        // LiveData is observed. The false flag means the query runs outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"barcode_table"}, false, new BarcodeQueryTask(this, _statement));
    }

}
