/*
 * Fills a scan item from the first barcode's geographic point and stores it, following the same
 * steps as the other result tasks. It blocks scanHandled, closes the camera, collapses the app bar
 * and vibrates for 200 ms, then sets type code 10 with the location icon and title. It copies the
 * data, inserts the item through ScanItemInsertTask and clears the flag. Only the entry at index 0
 * is read.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class LocationResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;

    public LocationResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);

        result.barcodeType = 10;
        result.barcodeLogo = R.drawable.ic_barcode_geo;
        result.barcodeTitle = activity.getString(R.string.location);

        if (results.valueAt(0).rawValue != null) {
            result.rawValue = results.valueAt(0).rawValue;
        }
        // Without a point only the raw value is kept. For lat 40.5 and lng -3.25 the description
        // reads "lat: 40.5, long:-3.25", with no space after the second colon, and the latitude
        // also goes to the first detail as a plain string.
        if (results.valueAt(0).geoPoint != null) {
            result.barcodeDescription = new StringBuilder("lat: ").append(results.valueAt(0).geoPoint.lat)
                    .append(", long:").append(results.valueAt(0).geoPoint.lng).toString();
            result.barcodeDataType1 = String.valueOf(results.valueAt(0).geoPoint.lat);
            // The longitude goes to the second detail.
            result.barcodeDataType2 = String.valueOf(results.valueAt(0).geoPoint.lng);
        }

        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.scanHandled = false;
    }
}
