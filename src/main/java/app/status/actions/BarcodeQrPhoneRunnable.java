package app.status.actions;

import android.util.SparseArray;

import app.toolkit.core.ui.models.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a scan result as a phone-number barcode from the first detected barcode and stores it.
 */
public final class BarcodeQrPhoneRunnable implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem scanResult;
    public final SparseArray barcodes;
    @Override
    public final void run() {
        BarcodeScannerActivity activity = this.activity;
        BarcodeItem scanResult = this.scanResult;
        SparseArray barcodes = this.barcodes;
        // isProcessing stays true only for the length of this method, since insertion runs
        // asynchronously.
        activity.isProcessing = true;
        activity.hideCameraView();
        activity.appBarLayout.d(false, true, true);
        activity.vibrator.vibrate(200);
        scanResult.type = 4;
        scanResult.iconRes = R.drawable.ic_barcode_phone;
        scanResult.typeLabel = activity.getString(R.string.phone_number);
        // Only barcodes.valueAt(0) is used; the array must be non-empty or this throws.
        if (((e.c.a.a.k.d.a) barcodes.valueAt(0)).c != null) {
            scanResult.rawValue = ((e.c.a.a.k.d.a) barcodes.valueAt(0)).c;
        }
        // displayValue is copied whenever the nested phone value exists, even if d_4 itself is
        // null.
        if (((e.c.a.a.k.d.a) barcodes.valueAt(0)).h.c != null) {
            scanResult.displayValue = ((e.c.a.a.k.d.a) barcodes.valueAt(0)).d_4;
            scanResult.content = ((e.c.a.a.k.d.a) barcodes.valueAt(0)).h.c;
        }
        scanResult.favorite = false;
        scanResult.createdAt = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(new BarcodeItem[]{scanResult});
        activity.isProcessing = false;
    }

    public BarcodeQrPhoneRunnable(BarcodeScannerActivity instance, BarcodeItem searchable, SparseArray obj) {
        this.activity = instance;
        this.scanResult = searchable;
        this.barcodes = obj;
    }
}
