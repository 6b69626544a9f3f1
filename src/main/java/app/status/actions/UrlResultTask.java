/*
 * Stores the first barcode of a scan as a web page entry with type code 8. It goes through the
 * same camera, app bar, vibration, insert and scanHandled steps as the other result tasks.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class UrlResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;

    public UrlResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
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

        result.barcodeType = 8;
        result.barcodeLogo = R.drawable.ic_barcode_url;
        result.barcodeTitle = activity.getString(R.string.webpage);

        if (results.valueAt(0).rawValue != null) {
            result.rawValue = results.valueAt(0).rawValue;
        }

        // The url object of the first barcode is read without a check, so it must be present. A
        // null or empty address leaves the description and first detail unset.
        if (results.valueAt(0).url.url != null && !results.valueAt(0).url.url.equals("")) {
            result.barcodeDescription = results.valueAt(0).url.url.replace("http://", "").replace("https://", "");
            result.barcodeDataType1 = results.valueAt(0).url.url;
        }

        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.scanHandled = false;
    }
}
