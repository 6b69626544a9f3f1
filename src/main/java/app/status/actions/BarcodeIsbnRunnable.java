package app.status.actions;

import android.util.SparseArray;

import app.toolkit.core.ui.models.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a scan result as an ISBN barcode from the first detected barcode and stores it.
 */
public final class BarcodeIsbnRunnable implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem scanResult;
    public final SparseArray barcodes;
    @Override
    public final void run() {
        BarcodeScannerActivity activity = this.activity;
        BarcodeItem scanResult = this.scanResult;
        SparseArray barcodes = this.barcodes;
        activity.isProcessing = true;
        activity.hideCameraView();
        activity.appBarLayout.d(false, true, true);
        activity.vibrator.vibrate(200);
        scanResult.type = 3;
        scanResult.iconRes = R.drawable.ic_barcode_isbn_product;
        scanResult.typeLabel = activity.getString(R.string.isbn);
        // Only barcodes.valueAt(0) is used; the array must be non-empty or this throws.
        if (((e.c.a.a.k.d.a) barcodes.valueAt(0)).c != null) {
            scanResult.rawValue = ((e.c.a.a.k.d.a) barcodes.valueAt(0)).c;
        }
        // For example, a d_4 of 9780306406157 gives the content "ISBN 9780306406157".
        if (((e.c.a.a.k.d.a) barcodes.valueAt(0)).d_4 != null) {
            scanResult.displayValue = ((e.c.a.a.k.d.a) barcodes.valueAt(0)).d_4;
            StringBuilder builder = new StringBuilder("ISBN ");
            builder.append(((e.c.a.a.k.d.a) barcodes.valueAt(0)).d_4);
            scanResult.content = builder.toString();
        }
        scanResult.favorite = false;
        scanResult.createdAt = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(new BarcodeItem[]{scanResult});
        activity.isProcessing = false;
    }

    public BarcodeIsbnRunnable(BarcodeScannerActivity instance, BarcodeItem searchable, SparseArray obj) {
        this.activity = instance;
        this.scanResult = searchable;
        this.barcodes = obj;
    }
}
