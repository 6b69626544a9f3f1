package messenger.message.video.messenger.database;

import app.data.dao.BarcodeDao;

import d.s.h_2;

/**
 * Database holding scanned barcode entries in barcode_table.
 */
public abstract class BarcodeDatabase extends h_2 {

    public static BarcodeDatabase instance;

    public abstract BarcodeDao barcodeDao();
}
