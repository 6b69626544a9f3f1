package app.data.dao;

import androidx.lifecycle.LiveData;

import app.main.entity.BarcodeItem;

import java.util.List;

/**
 * Access interface for stored barcode rows.
 */
public interface BarcodeDao {

    /**
     * Every stored scan, re-queried whenever barcode_table changes.
     */
    LiveData<List<BarcodeItem>> getAllScanItems();
}
