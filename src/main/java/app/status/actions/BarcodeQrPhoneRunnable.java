/*
 * Runnable that records a phone-number barcode read. It hides the camera, collapses the app bar
 * and vibrates for 200 ms. It then fills scanResult with type code 4, the phone logo and title and
 * the first barcode's values, and marks it unseen with the current time. Finally it restores the
 * hint text and passes the item to ScanItemInsertTask built on activity.dao.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class BarcodeQrPhoneRunnable implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem scanResult;
    public final SparseArray<Barcode> barcodes;
    @Override
    public final void run() {
        // scanHandled stays true only for the length of this method, since insertion runs
        // asynchronously.
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        scanResult.barcodeType = 4;
        scanResult.barcodeLogo = R.drawable.ic_barcode_phone;
        scanResult.barcodeTitle = activity.getString(R.string.phone_number);
        // Only the first barcode is read, so barcodes needs at least one entry; a null rawValue
        // keeps the item's earlier value.
        if (barcodes.valueAt(0).rawValue != null) {
            scanResult.rawValue = barcodes.valueAt(0).rawValue;
        }
        // displayValue is copied whenever the phone number exists, even if displayValue itself is
        // null.
        if (barcodes.valueAt(0).phone.number != null) {
            scanResult.barcodeDataType1 = barcodes.valueAt(0).displayValue;
            scanResult.barcodeDescription = barcodes.valueAt(0).phone.number;
        }
        scanResult.isResultStatusSeen = false;
        scanResult.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(scanResult);
        activity.scanHandled = false;
    }

    public BarcodeQrPhoneRunnable(BarcodeScannerActivity activity, BarcodeItem scanResult, SparseArray<Barcode> barcodes) {
        this.activity = activity;
        this.scanResult = scanResult;
        this.barcodes = barcodes;
    }
}
