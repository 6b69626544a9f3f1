/*
 * Stores the first barcode of a scan as plain text, following the shared result steps. It blocks
 * scanHandled, closes the camera view, collapses the app bar and vibrates. It then fills the item
 * with type code 7 and the text icon and title, resets the hint, inserts the item through
 * ScanItemInsertTask and clears the flag.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class TextResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;

    public TextResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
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

        result.barcodeType = 7;
        result.barcodeLogo = R.drawable.ic_barcode_text;
        result.barcodeTitle = activity.getString(R.string.text);

        // The raw value is both the stored value and the shown description; when it is null
        // neither field is set.
        if (results.valueAt(0).rawValue != null) {
            result.rawValue = results.valueAt(0).rawValue;
            result.barcodeDescription = results.valueAt(0).rawValue;
        }

        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.scanHandled = false;
    }
}
