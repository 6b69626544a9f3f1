package app.data.dao;

/**
 * Access interface for stored barcode rows.
 */
public interface BarcodeDao {
}
