package app.status.actions;

import android.util.SparseArray;

import app.main.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills the shared BarcodeItem as a product-code result and stores it; runs on the UI thread after
 * being posted from the detection callback.
 */
public final class ProductScanResultRunnable implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem item;
    public final SparseArray scanResults;

    @Override
    public final void run() {
        BarcodeScannerActivity activity = this.activity;
        BarcodeItem item = this.item;
        SparseArray scanResults = this.scanResults;
        // Set first so detections arriving during this run are dropped by the callback.
        activity.isProcessing = true;
        activity.hideCameraView();
        activity.appBarLayout.d(false, true, true);
        activity.vibrator.vibrate(200L);
        item.type = 5;
        item.iconRes = R.drawable.ic_barcode_isbn_product;
        item.title = activity.getString(R.string.product_code);
        // Content stays unset when the first result's value is null; valueAt(0) requires a
        // non-empty array, which the callback ensures.
        if (((e.c.a.a.k.d.a) scanResults.valueAt(0)).c != null) {
            item.content = ((e.c.a.a.k.d.a) scanResults.valueAt(0)).c;
            item.displayText = ((e.c.a.a.k.d.a) scanResults.valueAt(0)).c;
        }

        item.favorite = false;
        item.timestamp = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        (new BarcodeScannerActivity.ScanItemInsertTask(activity.dao)).execute(new BarcodeItem[]{item});
        // Cleared only after the insert is queued, so scanning resumes with the next detection.
        activity.isProcessing = false;
    }

    public ProductScanResultRunnable(BarcodeScannerActivity activity, BarcodeItem item, SparseArray scanResults) {
        this.activity = activity;
        this.item = item;
        this.scanResults = scanResults;
    }
}
