/*
 * Fills a scan record for a product barcode and stores it, on the UI thread, after the detection
 * callback posts it. It first sets scanHandled to block further detections, hides the camera,
 * collapses the app bar and vibrates for 200 ms. It then fills the item with type 5, a logo, a
 * title and the first barcode's raw value. A ScanItemInsertTask built on the activity's dao stores
 * the item, and scanHandled is cleared at the end so detection can resume.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class ProductScanResultRunnable implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem item;
    public final SparseArray<Barcode> scanResults;

    @Override
    public final void run() {
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200L);
        item.barcodeType = 5;
        item.barcodeLogo = R.drawable.ic_barcode_isbn_product;
        item.barcodeTitle = activity.getString(R.string.product_code);
        // The description and data fields keep their previous values when the raw value is null.
        if (scanResults.valueAt(0).rawValue != null) {
            item.barcodeDescription = scanResults.valueAt(0).rawValue;
            item.barcodeDataType1 = scanResults.valueAt(0).rawValue;
        }

        item.isResultStatusSeen = false;
        item.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(item);
        activity.scanHandled = false;
    }

    public ProductScanResultRunnable(BarcodeScannerActivity activity, BarcodeItem item, SparseArray<Barcode> scanResults) {
        this.activity = activity;
        this.item = item;
        this.scanResults = scanResults;
    }
}
