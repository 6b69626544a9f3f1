/*
 * Stores the first barcode of a scan as a Wi-Fi entry, then asks the activity to join that
 * network. After closing the camera, collapsing the app bar and vibrating, it sets type code 9 and
 * copies the encryption type, SSID and password into three details. It then inserts the item
 * through ScanItemInsertTask and passes the SSID and password to connectToWifi before clearing
 * scanHandled.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class WifiResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;

    public WifiResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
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

        result.barcodeType = 9;
        result.barcodeLogo = R.drawable.ic_barcode_wifi;
        result.barcodeTitle = activity.getString(R.string.wifi);

        if (results.valueAt(0).rawValue != null) {
            result.rawValue = results.valueAt(0).rawValue;
        }
        // The encryption type is always stored as its decimal number in string form, even when the
        // barcode holds no SSID or password.
        result.barcodeDataType1 = String.valueOf(results.valueAt(0).wifi.encryptionType);
        // Null and empty SSID or password values are skipped, leaving those details as the item
        // already held them.
        if (results.valueAt(0).wifi.ssid != null && !results.valueAt(0).wifi.ssid.equals("")) {
            result.barcodeDataType2 = results.valueAt(0).wifi.ssid;
        }
        if (results.valueAt(0).wifi.password != null && !results.valueAt(0).wifi.password.equals("")) {
            result.barcodeDataType3 = results.valueAt(0).wifi.password;
        }
        // Only Wi-Fi results are stored as seen.
        result.isResultStatusSeen = true;
        result.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        // Runs after the insert is queued. The SSID or password may still hold earlier values or null
        // if the barcode lacked them.
        activity.connectToWifi(result.barcodeDataType2, result.barcodeDataType3);
        activity.scanHandled = false;
    }
}
