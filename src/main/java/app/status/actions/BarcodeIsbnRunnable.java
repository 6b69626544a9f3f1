/*
 * Runnable that records an ISBN barcode read. It hides the camera, collapses the app bar and
 * vibrates for 200 ms. It then fills scanResult with type code 3, the ISBN logo and title and the
 * first barcode's values, and marks it unseen and timestamped. Finally it restores the hint text
 * and passes the item to ScanItemInsertTask built on activity.dao.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class BarcodeIsbnRunnable implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem scanResult;
    public final SparseArray<Barcode> barcodes;
    @Override
    public final void run() {
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        scanResult.barcodeType = 3;
        scanResult.barcodeLogo = R.drawable.ic_barcode_isbn_product;
        scanResult.barcodeTitle = activity.getString(R.string.isbn);
        // Only the first barcode is read, so barcodes must hold at least one; a null rawValue
        // leaves the item's earlier value in place.
        if (barcodes.valueAt(0).rawValue != null) {
            scanResult.rawValue = barcodes.valueAt(0).rawValue;
        }
        // For example, a displayValue of 9780306406157 gives the content "ISBN 9780306406157".
        if (barcodes.valueAt(0).displayValue != null) {
            scanResult.barcodeDataType1 = barcodes.valueAt(0).displayValue;
            StringBuilder builder = new StringBuilder("ISBN ");
            builder.append(barcodes.valueAt(0).displayValue);
            scanResult.barcodeDescription = builder.toString();
        }
        scanResult.isResultStatusSeen = false;
        // The detection time is the moment this runnable runs, in epoch milliseconds.
        scanResult.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(scanResult);
        activity.scanHandled = false;
    }

    public BarcodeIsbnRunnable(BarcodeScannerActivity activity, BarcodeItem scanResult, SparseArray<Barcode> barcodes) {
        this.activity = activity;
        this.scanResult = scanResult;
        this.barcodes = barcodes;
    }
}
