package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a Wi-Fi result from the first barcode and then tries to join the network.
 */
public final class WifiResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray results;

    public WifiResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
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

        if (((Barcode) results.valueAt(0)).rawValue != null) {
            result.rawValue = ((Barcode) results.valueAt(0)).rawValue;
        }
        // This field is copied on every scan, with no null or empty check.
        result.barcodeDataType1 = String.valueOf(((Barcode) results.valueAt(0)).wifi.encryptionType);
        if (((Barcode) results.valueAt(0)).wifi.ssid != null && !((Barcode) results.valueAt(0)).wifi.ssid.equals("")) {
            result.barcodeDataType2 = ((Barcode) results.valueAt(0)).wifi.ssid;
        }
        if (((Barcode) results.valueAt(0)).wifi.password != null && !((Barcode) results.valueAt(0)).wifi.password.equals("")) {
            result.barcodeDataType3 = ((Barcode) results.valueAt(0)).wifi.password;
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
