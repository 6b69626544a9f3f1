package app.data.dao;

import app.main.entity.BarcodeItem;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the SQL and bindings for barcode_table; the 13 columns are bound in the same order as they
 * appear in the SQL text.
 */
public final class BarcodeDaoImpl implements BarcodeDao {
    public final d.s.h_2 __db;
    public final d.s.c_2<BarcodeItem> __insertionAdapterOfBarcodeItem;
    public final d.s.b<BarcodeItem> __deletionAdapterOfBarcodeItem;
    public final d.s.b<BarcodeItem> __updateAdapterOfBarcodeItem;

    public BarcodeDaoImpl(final d.s.h_2 __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfBarcodeItem = new d.s.c_2(__db) {
            @Override
            public String c() {
                // INSERT OR REPLACE overwrites an existing row with the same id instead of
                // failing.
                return "INSERT OR REPLACE INTO `barcode_table` (`id`,`barcodeType`,`barcodeLogo`,`detectionDate`,`isResultStatusSeen`,`barcodeTitle`,`barcodeDescription`,`rawValue`,`barcodeDataType1`,`barcodeDataType2`,`barcodeDataType3`,`barcodeDataType4`,`barcodeDataType5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final d.u.a.f.f_2 stmt, final Object obj) {
                final BarcodeItem value = (BarcodeItem) obj;
                // A null id is bound as NULL so the database assigns one on insert.
                if (value.id == null) {
                    stmt.b.bindNull(1);
                } else {
                    stmt.b.bindLong(1, value.id);
                }
                stmt.b.bindLong(2, value.barcodeType);
                stmt.b.bindLong(3, value.barcodeLogo);
                stmt.b.bindLong(4, value.detectionDate);
                // isResultStatusSeen is stored as 1 or 0.
                final int _tmp = value.isResultStatusSeen ? 1 : 0;
                stmt.b.bindLong(5, _tmp);
                // Every text field is nullable and bound as NULL when absent, because bindString
                // is not given a null value here.
                if (value.barcodeTitle == null) {
                    stmt.b.bindNull(6);
                } else {
                    stmt.b.bindString(6, value.barcodeTitle);
                }
                if (value.barcodeDescription == null) {
                    stmt.b.bindNull(7);
                } else {
                    stmt.b.bindString(7, value.barcodeDescription);
                }
                if (value.rawValue == null) {
                    stmt.b.bindNull(8);
                } else {
                    stmt.b.bindString(8, value.rawValue);
                }
                if (value.barcodeDataType1 == null) {
                    stmt.b.bindNull(9);
                } else {
                    stmt.b.bindString(9, value.barcodeDataType1);
                }
                if (value.barcodeDataType2 == null) {
                    stmt.b.bindNull(10);
                } else {
                    stmt.b.bindString(10, value.barcodeDataType2);
                }
                if (value.barcodeDataType3 == null) {
                    stmt.b.bindNull(11);
                } else {
                    stmt.b.bindString(11, value.barcodeDataType3);
                }
                if (value.barcodeDataType4 == null) {
                    stmt.b.bindNull(12);
                } else {
                    stmt.b.bindString(12, value.barcodeDataType4);
                }
                if (value.barcodeDataType5 == null) {
                    stmt.b.bindNull(13);
                } else {
                    stmt.b.bindString(13, value.barcodeDataType5);
                }
            }
        };
        // Deletion matches on id alone.
        this.__deletionAdapterOfBarcodeItem = new d.s.b(__db) {
            @Override
            public String c() {
                return "DELETE FROM `barcode_table` WHERE `id` = ?";
            }

            @Override
            public void e(final d.u.a.f.f_2 stmt, final Object obj) {
                final BarcodeItem value = (BarcodeItem) obj;
                if (value.id == null) {
                    stmt.b.bindNull(1);
                } else {
                    stmt.b.bindLong(1, value.id);
                }
            }
        };
        // Fourteen parameters: 13 set values, and the last repeats id for the WHERE clause.
        this.__updateAdapterOfBarcodeItem = new d.s.b(__db) {
            @Override
            public String c() {
                return "UPDATE OR REPLACE `barcode_table` SET `id` = ?,`barcodeType` = ?,`barcodeLogo` = ?,`detectionDate` = ?,`isResultStatusSeen` = ?,`barcodeTitle` = ?,`barcodeDescription` = ?,`rawValue` = ?,`barcodeDataType1` = ?,`barcodeDataType2` = ?,`barcodeDataType3` = ?,`barcodeDataType4` = ?,`barcodeDataType5` = ? WHERE `id` = ?";
            }

            @Override
            public void e(final d.u.a.f.f_2 stmt, final Object obj) {
                final BarcodeItem value = (BarcodeItem) obj;
                if (value.id == null) {
                    stmt.b.bindNull(1);
                } else {
                    stmt.b.bindLong(1, value.id);
                }
                stmt.b.bindLong(2, value.barcodeType);
                stmt.b.bindLong(3, value.barcodeLogo);
                stmt.b.bindLong(4, value.detectionDate);
                final int _tmp = value.isResultStatusSeen ? 1 : 0;
                stmt.b.bindLong(5, _tmp);
                if (value.barcodeTitle == null) {
                    stmt.b.bindNull(6);
                } else {
                    stmt.b.bindString(6, value.barcodeTitle);
                }
                if (value.barcodeDescription == null) {
                    stmt.b.bindNull(7);
                } else {
                    stmt.b.bindString(7, value.barcodeDescription);
                }
                if (value.rawValue == null) {
                    stmt.b.bindNull(8);
                } else {
                    stmt.b.bindString(8, value.rawValue);
                }
                if (value.barcodeDataType1 == null) {
                    stmt.b.bindNull(9);
                } else {
                    stmt.b.bindString(9, value.barcodeDataType1);
                }
                if (value.barcodeDataType2 == null) {
                    stmt.b.bindNull(10);
                } else {
                    stmt.b.bindString(10, value.barcodeDataType2);
                }
                if (value.barcodeDataType3 == null) {
                    stmt.b.bindNull(11);
                } else {
                    stmt.b.bindString(11, value.barcodeDataType3);
                }
                if (value.barcodeDataType4 == null) {
                    stmt.b.bindNull(12);
                } else {
                    stmt.b.bindString(12, value.barcodeDataType4);
                }
                if (value.barcodeDataType5 == null) {
                    stmt.b.bindNull(13);
                } else {
                    stmt.b.bindString(13, value.barcodeDataType5);
                }
                // A null id in the WHERE position matches no row, so nothing is updated.
                if (value.id == null) {
                    stmt.b.bindNull(14);
                } else {
                    stmt.b.bindLong(14, value.id);
                }
            }
        };
        // This flag is created but never stored or used.
        new AtomicBoolean(false);
    }

}
